/*
 * Shows one picture's detail page in a WebView and lets a logged-in user favorite, unfavorite and
 * share it. initData reads the intent through PicDetailModel, onViewReady wires the WebView
 * clients and the refresh button, and onResume syncs the favorited flag from the local favorites
 * table and then loads the page. The page asks for actions by navigating to
 * huituapp:collection:<id> links, which the WebViewClient turns into collect or cancel requests.
 * Their results update the local table, the favorited flag and the page marker through javascript:
 * calls, while a bridge named droid reports the first image's src for sharing.
 */
package com.telbelio.app.ahuitu.ui.detail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.umeng.socialize.UMShareAPI;

public class PicDetailActivity extends ActivityPresenter<PicDetailView> implements View.OnClickListener, ShareHelper
        .ShareListener {

    private static final String TAG = "detailActivity";
    private PicDetailModel model;
    private String pageUrl;
    private String title;

    private ShareHelper shareHelper;
    /**
     * Link handed to ShareHelper, built from pageUrl in initData.
     */
    public String webUrl;

    /**
     * Starts as the "picurl" intent extra, if one is given, and is overwritten by ImageSrcBridge
     * after each successful page load.
     */
    private String imageUrl;
    /**
     * Mirrors whether the local favorites table has a row for picId; it decides whether a
     * collection link collects or cancels.
     */
    private boolean favorited = false;
    private String picId;

    /**
     * Cleared in onPageStarted, set by onReceivedError or by an error-looking title, and read in
     * onPageFinished.
     */
    private boolean hasLoadError = false;

    /**
     * These javascript: URLs call functions in the loaded page; this class only ever sends
     * JS_FAVED and JS_UNFAVED.
     */
    private static final String JS_FAVING = "javascript:faveing()";
    private static final String JS_FAVED = "javascript:faved()";
    private static final String JS_UNFAVED = "javascript:unfaved()";
    private String intentPicUrl;

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // JavaScript must be on before setupWebView installs the bridge, because both the bridge
        // call and the JS_ markers run as page script.
        viewDelegate.initWebView();
        setupWebView();
        setupRefreshButton();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-derived on every resume from the local table, so the flag matches stored favorites
        // when the user comes back from another screen such as login.
        if (!TextUtil.isBlankString(picId)) {
            favorited = !model.isNotCollected(picId);
        }

        LogUtil.d("web_detail", "favorid =" + favorited + " picId =" + picId + " web_url =" + pageUrl);
        // The page loads on every resume, not just once, so returning here reloads it and
        // onPageFinished re-applies the favorited marker.
        if (pageUrl != null && pageUrl.length() > 0) {
            viewDelegate.showPage(title, pageUrl);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        model = new PicDetailModel();
        model.readIntent(getIntent());
        pageUrl = model.getPageUrl();
        intentPicUrl = getIntent().getStringExtra
                ("picurl");

        // The intent's picture url is only a starting value until the bridge reports the page's
        // own image.
        if (!TextUtils.isEmpty(intentPicUrl)) {
            imageUrl = intentPicUrl;
        }
        title = model.getTitle();
        picId = model.getPicId();

        // Example: a pageUrl of detail?id=5 gives the share link detail?id=5&mweb=1; pageUrl is
        // expected to already carry a query part.
        webUrl = pageUrl + "&mweb=1";
    }

    public void setupRefreshButton() {
        viewDelegate.mRefreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reload goes through onPageStarted again, which clears hasLoadError before the
                // new attempt.
                viewDelegate.mDetailWebView.reload();
            }
        });
    }

    public void setupWebView() {

        viewDelegate.mDetailWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                viewDelegate.setLoadProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A title containing "error" in any letter case, such as "404 Error", counts as a
                // failed load even when onReceivedError never fires.
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    LogUtil.d("receive", "error");
                    hasLoadError = true;
                }
            }
        });

        viewDelegate.mDetailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "page_load ing=" + url + " favorited =" + favorited);

                // Only huituapp: links act. Any other navigation is blocked and asks for no login.
                if (url == null || !url.startsWith("huituapp:")) {
                    return true;
                }

                // A user who is not logged in is sent to login instead; when they come back,
                // onResume reloads the page with a fresh favorited flag.
                if (UserSession.getInstance().isLoggedIn()) {
                    // Example: "huituapp:collection:123" splits into huituapp, collection and 123;
                    // a link with any other number of parts, such as one with an extra colon, does
                    // nothing but is still blocked.
                    String[] arrayData = url.split(":");
                    if (arrayData.length == 3 && arrayData[0].equals("huituapp")) {
                        if (arrayData[1].equals("collection")) {
                            // Adopts the id from the link, so later onResume checks and cancels
                            // use the id the page sent.
                            picId = arrayData[2];

                            if (!favorited) {
                                collectPic(arrayData[2]);

                                LogUtil.d(TAG, arrayData[2].toString() + "|" + url);
                            } else {
                                LogUtil.d("picId", "picid =" + picId);

                                // Cancelling needs the favid stored locally at collect time; if no
                                // row exists, the tap is silently ignored.
                                PicFavorite favorite = model.findFavorite(picId);
                                if (favorite != null) {
                                    cancelFavorite(favorite);
                                }
                            }
                        }
                    }

                } else {
                    LoginActivity.launch(PicDetailActivity.this);
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                hasLoadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // On failure the WebView stays disabled and setLoadingState(false) shows the
                // no-network layout, which holds the refresh button.
                if (hasLoadError) {
                    viewDelegate.mDetailWebView.setEnabled(false);
                    viewDelegate.setLoadingState(false);
                } else {
                    viewDelegate.mDetailWebView.setEnabled(true);
                    viewDelegate.hideStatusLayouts();

                    // Passes the src of the page's first img to ImageSrcBridge.print; if the page
                    // has no img, the script throws inside the page and imageUrl keeps its earlier
                    // value.
                    view.loadUrl("javascript:window.droid.print(document.getElementsByTagName('img')[0].src);");
                    // Sent after every successful load, because a reload draws the page again
                    // without the marker.
                    if (favorited && UserSession.getInstance()
                            .isLoggedIn()) {
                        viewDelegate.mDetailWebView.loadUrl(JS_FAVED);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Disables the WebView and shows the waiting layout until onPageFinished decides
                // between the page and the error layout.
                viewDelegate.mDetailWebView.setEnabled(false);
                viewDelegate.setLoadingState(true);

                hasLoadError = false;
                super.onPageStarted(view, url, favicon);
            }
        });

        // The name "droid" must match window.droid in the script sent from onPageFinished.
        viewDelegate.mDetailWebView.addJavascriptInterface(new ImageSrcBridge(), "droid");
    }

    /**
     * Shows loading, posts the collect request, drops responses rejected by the model's filter,
     * and parses the rest into a PicFavorite that is stored locally before the page is marked as
     * favorited.
     */
    private void collectPic(final String picId) {

        bindSubscription(model.requestCollect(picId).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading(null);
            }
        }).doOnNext(new BaseObserver2<String>() {
            @Override
            public void onData(String result) {
                hideLoading();
            }
        }).filter(model.createFilter()).flatMap(new Function<String, ObservableSource<PicFavorite>>() {
            @Override
            public ObservableSource<PicFavorite> apply(String s) throws Exception {

                LogUtil.d("flat_map", s);

                // A non-numeric picId makes Integer.valueOf throw; RxJava routes that to the error
                // consumer, which shows the failure toast.
                return Observable.just(PicDetailModel.parseFavorite(s, Integer.valueOf(picId)));
            }
        }).subscribe(new Consumer<PicFavorite>() {
            @Override
            public void accept(PicFavorite piccode) throws Exception {

                hideLoading();
                try {
                    // A favid of 0 is treated as no favorite created; the favorited check keeps a
                    // second response from inserting and marking again.
                    if (piccode.getFavid() != 0 &&
                            !favorited) {
                        DaoManager.getInstance().getDaoSession().getPicFavoriteDao().insertOrReplace(piccode);
                        viewDelegate.mDetailWebView.loadUrl(JS_FAVED);
                        PicDetailActivity.this.favorited = true;
                    }
                } catch (Exception e) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network or parse failures end here: loading is hidden and a failure toast is
                // shown, leaving favorited unchanged.
                hideLoading();
                ToastUtil.show(PicDetailActivity.this, "收藏失败");
            }
        }));
    }

    /**
     * Sends the stored favid as text; only a reply whose msg reads "success" removes the local
     * row, sends the unfavorite marker and clears the flag.
     */
    private void cancelFavorite(final PicFavorite favorite) {
        LogUtil.d("delete_pic", "" + favorite.getFavid());

        bindSubscription(model.requestCancelCollect("" + favorite.getFavid())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                }).subscribe(new BaseObserver2<String>() {
                    @Override
                    public void onData(String result) {

                        LogUtil.d("delete_collect", result);

                        hideLoading();

                        // parseMessage returns msg only when code is 0 and otherwise returns an
                        // empty string, so any other reply leaves the favorite in place.
                        if ("success".equals(model.parseMessage(result, null))) {
                            if (favorited) {
                                DaoManager.getInstance().getDaoSession().getPicFavoriteDao().delete(favorite);
                                viewDelegate.mDetailWebView.loadUrl(JS_UNFAVED);
                                PicDetailActivity.this.favorited = false;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(PicDetailActivity.this,
                                "删除失败");
                    }
                }));
    }

    /**
     * Object exposed to page script as window.droid; WebView calls its methods on a background
     * thread, not the main thread.
     */
    class ImageSrcBridge {
        @JavascriptInterface
        public void print(String url) {
            // Concatenation always stores a String, even if the page passes null.
            imageUrl = "" + url;
            LogUtil.d(TAG, imageUrl);
        }
    }

    /**
     * Reached after the storage request from onShare; shareHelper was already built in onClick
     * before share() could call back.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);

        // share
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // have sdcard
            shareHelper.doShare();
        } else {
            // not sdcard
            shareHelper.showNoSdcardTip();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
    }

    @Override
    public void onClick(View v) {

        // The ShareHelper is built once, on the first tap, so it captures imageUrl as it was then;
        // later bridge updates don't reach it.
        switch (v.getId()) {
            case R.id.share_msg_iv:
                // share
                if (shareHelper == null) {

                    shareHelper = new ShareHelper(this, webUrl);

                    if (!TextUtils.isEmpty(imageUrl)) {
                        shareHelper.setImageUrl(imageUrl);
                    }

                    shareHelper.setListener(this);
                    shareHelper.setTitle("" + title);
                    shareHelper.setContent("原来照片还可以卖钱，手机汇图，让您的照片赚钱");
                }
                shareHelper.share();
                break;

            case R.id.ibtitleback:
                // The back button ends the screen with RESULT_OK for the caller.
                setResult(Activity.RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so UMShareAPI can complete the share flow it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees UMShareAPI's hold on this activity when the screen goes away.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onShare() {
        // Asks for storage write access with request code 153; the outcome arrives in
        // onPermissionGranted or onPermissionDenied.
        checkPermissions(new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 153);

    }
}
