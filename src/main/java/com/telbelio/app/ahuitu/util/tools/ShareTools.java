/*
 * Entry points for Umeng sharing. QQ, QZone and Weibo go through shareImage, which posts text with
 * an optional image; WeChat and WeChat Moments go through shareWeb, which wraps the link as a
 * UMWeb card. Every path builds a ShareAction for one platform, attaches the caller's listener and
 * calls share() at once.
 */
package com.telbelio.app.ahuitu.util.tools;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享的入口: QQ 和 QQ 空间分享文字加图片, 微信、朋友圈和微博分享网页链接.
 * 结果通过 listener 返回.
 */
public class ShareTools {

    public static void shareQQ(Activity activity, String text, UMImage image, UMShareListener listener) {
        shareImage(activity, SHARE_MEDIA.QQ, text, image, listener);
    }

    public static void shareQZone(Activity activity, String text, UMImage image, UMShareListener listener) {
        shareImage(activity, SHARE_MEDIA.QZONE, text, image, listener);
    }

    public static void shareWeChat(Activity activity, String url, String text, UMImage image, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, url, text, image, listener);
    }

    /**
     * 微博分享文字(后接链接)加图片.
     */
    public static void shareWeiBo(Activity activity, String url, String text, UMImage image, UMShareListener listener) {
        // Weibo gets no link card: the url is appended directly after the text with no separator,
        // so the text must end with a space if one is wanted.
        shareImage(activity, SHARE_MEDIA.SINA, text + url, image, listener);
    }

    public static void shareWeChatCircle(Activity activity, String url, String text, UMImage image, UMShareListener listener) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, text, image, listener);
    }

    private static void shareImage(Activity activity, SHARE_MEDIA platform, String text, UMImage image,
                                   UMShareListener listener) {
        ShareAction action = new ShareAction(activity).setPlatform(platform).withText(text).setCallback(listener);
        // A null image gives a text-only share, because withMedia is skipped rather than called
        // with null.
        if (image != null) {
            action.withMedia(image);
        }
        action.share();
    }

    private static void shareWeb(Activity activity, SHARE_MEDIA platform, String url, String text, UMImage image,
                                 UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        // The same text serves as both the card's title and its description.
        web.setTitle(text);
        web.setDescription(text);
        if (image != null) {
            // Without an image the card is shared with no thumbnail.
            web.setThumb(image);
        }
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener).share();
    }
}
