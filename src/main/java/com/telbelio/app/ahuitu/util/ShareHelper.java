/*
 * Drives the share flow for one link from an Activity. share() builds a social sharing helper
 * once, with a callback that shows success or error toasts, then opens ShareDialog. Picking
 * copy-link puts the url on the clipboard; picking a platform stores shareType, checks that the
 * platform's app is installed and notifies ShareListener. doShare() maps the stored type to a
 * Umeng SHARE_MEDIA value and passes title, content, url and image to the helper, so it needs
 * share() to have created the helper and a platform to have been picked first.
 */
package com.telbelio.app.ahuitu.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;
import com.telbelio.app.ahuitu.widget.dialog.DialogManager;
import com.telbelio.app.ahuitu.widget.dialog.ShareDialog;
import com.umeng.socialize.media.UMImage;

public class ShareHelper {

	/**
	 * The Integer delivered by a ShareDialog child click is compared with these codes; only
	 * TYPE_COPY_LINK has no platform in toPlatform.
	 */
	public static final int TYPE_WEIXIN = 1;
	public static final int TYPE_WEIXIN_CIRCLE = 2;
	public static final int TYPE_QQ = 3;
	public static final int TYPE_QZONE = 4;
	public static final int TYPE_SINA = 5;
	public static final int TYPE_COPY_LINK = 6;
	
	private ShareListener listener;

	/**
	 * Created on the first share() call with an activity and reused after that; null until then.
	 */
	private com.app.social.ShareHelper shareAction = null;
	private Activity activity;
	/**
	 * The last platform picked in the dialog. It stays 0 until then, and toPlatform maps 0 to
	 * null.
	 */
	private int shareType;
	private String url;
	private UMImage image;
	private String title;
	private String content;
	
	public ShareHelper(Activity activity, String url) {
		this.activity = activity;

		this.url = url;
		
	}

	public void setImageUrl(String _url) {
		// Only non-blank http or https urls replace the image; any other value keeps the current
		// one, and doShare falls back to the app icon if none was set.
		if (!TextUtil.isBlankString(_url)
				&& (_url.startsWith("http://") || _url.startsWith("https://"))){
			this.image = new UMImage(activity, _url);
		}
	}
	
	/**
	 * 弹出分享的菜单
	 */
	public void share() {
		// Without an activity nothing happens, since the dialog and toasts both need it.
		if (activity != null) {
			if (null == shareAction) {
				shareAction = createShareAction();
			}
			showShareDialog();
		}
	}

	/**
	 * 创建分享对象，start、cancel仅打印日志，result、error另弹出提示
	 * 
	 * @return 分享对象
	 */
	private com.app.social.ShareHelper createShareAction() {
		return new com.app.social.ShareHelper(activity, new com.app.social.ShareCallback() {
			@Override
			public void onStart() {
				LogUtil.info("umeng", "start");
			}

			@Override
			public void onResult() {
				LogUtil.info("umeng", "onResult");
				ToastUtil.show(activity, activity.getString(R.string.str_third_login_share_success));
		
			}

			@Override
			public void onError() {
				LogUtil.info("umeng", "onError");
							
				ToastUtil.show(activity, activity.getString(R.string.str_third_login_share_error));
				
			}

			@Override
			public void onCancel() {
				LogUtil.info("umeng", "onCancel");
			
			}
		});
	}

	/**
	 * 显示分享窗口
	 */
	private void showShareDialog() {
		final ShareDialog dialog = new ShareDialog(activity);
		dialog.show();
		dialog.setWindowManager(activity.getWindowManager());
		
		dialog.setItemClickListener(new ItemClickListener(){

			@Override
			public void onItemClick(int position, long id, View view) {
				
			}

			@Override
			public void onChildClick(View view, Object object) {
				// The payload is the chosen share type; a null payload ignores the click and
				// leaves the dialog open.
				Integer shareType = (Integer)object;
				if(null !=shareType){
					LogUtil.debug("share_choose", shareType+"");
					if(shareType==ShareHelper.TYPE_COPY_LINK){
						copyToClipboard(url, activity);
						ToastUtil.show(activity, "复制成功");
						dialog.dismiss();
					}else{
						// Stored before the install check, so a later doShare uses this platform.
						ShareHelper.this.shareType = shareType;
						// When the app is missing, a toast is shown and the listener is not
						// called; the dialog closes in both branches.
						if (isPlatformInstalled(ShareHelper.this.shareType)) {

							if(listener != null){
								listener.onShare();
							}

						} else {
							ToastUtil.show(activity,
									activity.getString(R.string.str_unInstall_third_login_app));
						}
						dialog.dismiss();
					}
				}
			}
		});
	}

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

	public interface ShareListener{
		void onShare();
	}
	
	public void reset() {
		
	}
	
	public void showNoSdcardTip(){
		if(activity != null){
			DialogManager dialogManager = new DialogManager(activity);
			dialogManager.showTextDialog(activity.getString(R.string.str_share_without_sdcard), activity.getString(R.string.str_dialog_ensure));
		}
	}

	private void copyToClipboard(String link, Context mContext) {
		ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE); 
        // Leading and trailing whitespace is trimmed before the link is copied.
        cmb.setText(link.trim());
	}
	
	private com.umeng.socialize.bean.SHARE_MEDIA toPlatform(int shareType) {
		com.umeng.socialize.bean.SHARE_MEDIA platform = null;
		// TYPE_COPY_LINK and unknown codes return null.
		if (shareType == TYPE_WEIXIN_CIRCLE) {
			platform = com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE;
		} else if (shareType == TYPE_SINA) {
			platform = com.umeng.socialize.bean.SHARE_MEDIA.SINA;
		} else if (shareType == TYPE_QZONE) {
			platform = com.umeng.socialize.bean.SHARE_MEDIA.QZONE;
		} else if (shareType == TYPE_WEIXIN) {
			platform = com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
		} else if (shareType == TYPE_QQ) {
			platform = com.umeng.socialize.bean.SHARE_MEDIA.QQ;
		}
		return platform;
	}
	
	public void doShare(){
		com.umeng.socialize.bean.SHARE_MEDIA plateform = toPlatform(shareType);
		// A missing platform, url or content makes the call do nothing; title is not checked. A
		// null image is replaced by the bundled icon, which is kept for later shares.
		if(plateform != null && url != null && content != null){
			LogUtil.info("mImage", (image == null)+"");
			if(image == null){
				image = new UMImage(activity, R.mipmap.share_app_icon);
			}
			shareAction.share(plateform, title, content, url, image);
		}
	}

	public boolean isPlatformInstalled(int shareType){
		if(shareAction != null){
			// Sets the helper's platform as a side effect before asking whether that app is
			// installed; returns false before share() has created the helper.
			shareAction.setPlatform(toPlatform(shareType));
			return shareAction.isInstalled();
		}
		return false;
	}
	
	public int getShareType() {
		return shareType;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
}
