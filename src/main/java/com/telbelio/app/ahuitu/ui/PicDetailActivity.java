/*
 * Displays a picture item's web page and lets the page toggle it as a favorite. init has the model
 * parse the launching intent for the URL, title and id and reads the stored favorite state. Only
 * when a URL is present does it load the page and install the refresh, progress and page clients.
 * Links of the form huituapp:collection:<id> start an add or remove favorite request through
 * InfoTrans, and the reply arrives in getDataRtn, which flips mFavorited and calls the page's
 * faved or unfaved script. mIsError is shared by the page callbacks to decide whether the
 * empty-state layout is hidden or shows a retry.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.PicDetailModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.ui.view.PicDetailView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class PicDetailActivity extends HtAsynBasicActivity {

	private final static String JAVASCRIPT_FAVED = "javascript:faved()";
	private final static String JAVASCRIPT_FAVEING = "javascript:faveing()";
	private final static String JAVASCRIPT_UNFAVED = "javascript:unfaved()";
	private static final String TAG = "PicDetailActivity";
	private PicDetailModel mModel;
	private PicDetailView mPicDetailView;
    private String mUrl;
    private String mTitle;
    private String mGetId;
    /**
     * Whether the current item is a favorite; it decides whether a collection link adds or
     * removes, and whether faved() runs after each page load.
     */
    private boolean mFavorited = false;
    /**
     * Starts true and is cleared in onPageStarted, so onPageFinished hides the empty layout only
     * for a load that started and raised no error.
     */
    private boolean mIsError = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_detail);
		mPicDetailView = (PicDetailView) findViewById(R.id.pic_detail_view);
		mModel = new PicDetailModel();
		init();
	}

	public void init(){
		Intent mIntent = getIntent();
		if (mPicDetailView != null && mModel != null)
		{
			mModel.parseIntent(mIntent);
			// 返回
			mPicDetailView.getBtnBack().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setResult(RESULT_OK);
					finish();
				}
			});
			mUrl = mModel.getUrl();
			mTitle = mModel.getStrTitle();
			mGetId = mModel.getStripId();
			if (mGetId != null)
			{
				// Without an id the item is treated as not favorited.
				mFavorited = mModel.haveFavorited(mGetId);
			}
			if (mUrl != null && mUrl.length()>0)
			{
				mPicDetailView.getDetailWebView().loadUrl(mUrl);
				mPicDetailView.getTitlebar().setTitle(mTitle);
				// initWeb is only reached with a non-empty URL, so with no URL the refresh
				// listener and web clients are never installed.
				initWeb();
			}
		}
		// Sets a default RESULT_OK so the caller receives it even when the page is left by means
		// other than the back button.
		setResult(RESULT_OK, null);
	}
	
	public void initWeb(){

		// Pull-down reloads the same URL; pull-up does nothing.
		mPicDetailView.getPullToRefreshWebView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
            	if (mUrl != null && mUrl.length() > 0)
        		{
        			mPicDetailView.getDetailWebView().loadUrl(mUrl);
        		}
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
            }
        });
		
		mPicDetailView.getDetailWebView().setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 如果页面加载完成，隐藏进度条
				if (newProgress == 100) {

					mPicDetailView.getBar().setVisibility(View.GONE);
				} else {
					// 显示进度条
					if (View.GONE == mPicDetailView.getBar().getVisibility()) {

						mPicDetailView.getBar().setVisibility(View.VISIBLE);
					}
					// 更新进度
					mPicDetailView.getBar().setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		mPicDetailView.getDetailWebView().setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(mUrl);
				Log.d(TAG, "page_loading");
				// Splitting huituapp:collection:42 on colons gives three parts, so the id 42 is
				// passed to the favorite request; a URL with any other shape or an extra colon
				// matches nothing.
				String[] strarray = url.split(":");
				if (strarray.length == 3 && strarray[0].equals("huituapp") && strarray[1].equals("collection")) {
					if (!mFavorited) {
						InfoTrans.PostFavorite(PicDetailActivity.this,strarray[2], PicDetailActivity.this);
						// Loading a javascript: URL runs faveing() in the current page while the
						// request is pending.
						view.loadUrl(JAVASCRIPT_FAVEING);
						Log.d(TAG, strarray[2].toString()+"|"+url);
					}else {
						if (mModel !=null)
						{
							mModel.cursorFavoritedDB(mGetId);
							// The delete request is sent only when getFavoritedId returns non-null
							// after cursorFavoritedDB(mGetId) has run.
							if (mModel.getFavoritedId() != null)
								InfoTrans.PostDelFavorite(mContext, mModel.getFavoritedId(), PicDetailActivity.this);
						}
					}
					// Both branches return true, so the WebView never navigates to the clicked URL
					// itself.
					return true;
				} else {
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mIsError = false;
                super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.d(TAG, "receive page error");
				view.stopLoading();
				view.clearView();
                if (mPicDetailView!=null) {
                    mIsError = true;
                    // Error type 1 is shown on failure and 2 while retrying. onPageFinished resets
                    // it to 0 when the load raised no error.
                    mPicDetailView.getEmptyLayout().setErrorType(1);
                    mPicDetailView.getEmptyLayout().setOnLayoutClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPicDetailView.getEmptyLayout().setErrorType(2);
                            mPicDetailView.getDetailWebView().loadUrl(mUrl);
                        }
                    });
                }
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!mIsError)
					mPicDetailView.getEmptyLayout().setErrorType(0);
				mPicDetailView.getPullToRefreshWebView().onRefreshComplete();
                mPicDetailView.getPullToRefreshWebView().setLastUpdatedLabel(TimeZoneUtil.getDateTime());

				Log.d("page_finish", "page_finish");

                // 加载未出错时延迟再隐藏一次空布局
                if(!mIsError){
                    mHandler.postDelayed(new Runnable() {
                        @Override
						public void run() {
                            mPicDetailView.getEmptyLayout().setErrorType(0);
                        }
                    } ,1000);
                }
				
				if (mFavorited) {
					mPicDetailView.getDetailWebView().loadUrl(JAVASCRIPT_FAVED);
				}
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				Log.d("page_on_loading", "page_on_loading");
				super.onLoadResource(view, url);
			}
		});
	}

	/**
	 * Declared after initWeb but set as a field initializer, so it exists before onCreate and is
	 * ready for the delayed runnable in onPageFinished.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void getDataRtn(String strdata) {
		Log.d(TAG,"return :" + strdata.toString());
		if(strdata.equals("-998")) {
			HTToast.makeText(this,getString(R.string.str_net_error),Toast.LENGTH_SHORT).show();
		}else {
			if (mModel != null && mPicDetailView != null)
			{
				mModel.parse(strdata);
				String strstaus = mModel.getStrStatus();
				Log.d("strstaus_new", strstaus);
				// Add and remove replies both report OK, so mFavorited, still holding the state
				// from before the request, tells which one finished.
				if (strstaus.equals("OK") && !mFavorited) {
					mPicDetailView.getDetailWebView().loadUrl(JAVASCRIPT_FAVED);
					mFavorited = true;
					return;
				}else if (strstaus.equals("OK") && mFavorited) {
					mPicDetailView.getDetailWebView().loadUrl(JAVASCRIPT_UNFAVED);
					if (mModel.getColumnId() != null)
					{
						mModel.deleteFavorited(mModel.getColumnId());
					}
					mFavorited = false;
					return;
				}
			}
		}
		// Only the two OK branches return early; every other path, including -998, also reaches
		// this collection-error toast.
		HTToast.makeText(this,getString(R.string.str_collection_error),Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {

		BaiduStatisticsTools.getBaiduTools().onPageStart("pic_detail_activity");

		super.onResume();
	}

	@Override
	protected void onPause() {

		BaiduStatisticsTools.getBaiduTools().onPageEnd("pic_detail_activity");

		super.onPause();
	}
}
