/*
 * Collects share settings and hands them to a ShareHelper when show() is called; the helper then
 * drives the menu and the actual share. Both share calls act on the helper made by the last
 * show(), so they do nothing before show() has run.
 */
package com.telbelio.app.ahuitu.util;

import android.app.Activity;

/**
 * 分享: 收集链接、标题、内容和封面图, 由 ShareHelper 弹出分享菜单并分享.
 * 选好平台后回调 ShareListener.onShare(); 调用方取得存储权限后调 shareWithStorage(),
 * 没有存储卡时调 shareWithoutStorage().
 */
public class ShareDialog {
    private Activity activity;
    private String url;
    private String title;
    private String description;
    private String content;
    private String imageUrl;
    private ShareListener listener;
    private ShareHelper helper;

    public ShareDialog(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void setShareUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 没有设标题时作为标题 */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /** 弹出分享菜单 */
    public void show() {
        // Each show() builds a new helper from the current fields, so setters called later reach
        // it only on the next show().
        helper = new ShareHelper(activity, url);
        helper.setImageUrl(imageUrl);
        // Example: with title unset and description "X", the helper gets "X" as its title.
        helper.setTitle(title != null ? title : description);
        helper.setContent(content);
        helper.setListener(listener);
        helper.share();
    }

    /**
     * Alias of show().
     */
    public void showShare() {
        show();
    }

    /** 按选定的平台分享 */
    public void shareWithStorage() {
        if (helper != null) {
            helper.doShare();
        }
    }

    /**
     * Alias of shareWithStorage().
     */
    public void startShare() {
        shareWithStorage();
    }

    /** 没有存储卡: 提示不能分享 */
    public void shareWithoutStorage() {
        if (helper != null) {
            helper.showNoSdcardTip();
        }
    }

    public interface ShareListener extends ShareHelper.ShareListener {
    }
}
