/*
 * Shows a home screen whose web area loads one of two URLs, chosen by a segment control: index 0
 * gives trading status and index 1 gives new uploads. The chosen index is kept in mIsType, which
 * the segment listener, pull-down refresh and error-layout click all read to decide what to
 * reload. The WebViewClient callbacks share the mIsError flag to decide when to switch the empty
 * layout to type 1. onResume posts a runnable that updates the message dot from MainActivity and
 * repeats each second while the global upload list is non-empty. onPause cancels that runnable.
 * onCreateView must run first, since onResume uses mIndexView.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.AccountMoneyActivity;
import com.telbelio.app.ahuitu.ui.AlbumContentsActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.MsgRemindActivity;
import com.telbelio.app.ahuitu.ui.SosoActivity;
import com.telbelio.app.ahuitu.ui.TradeRecordActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.ui.view.IndexView;
import com.telbelio.app.ahuitu.ui.view.MainView;
import com.telbelio.app.ahuitu.ui.widget.SegmentControl.SegmentControl;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class IndexFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "IndexFragment";
    private View mBaseView;

    private IndexView mIndexView;

    /**
     * The URLs stay empty until init reads them from string resources in onCreateView.
     */
    private String mTradingStatusUrl ="";  //外面销售状态
    private String mNewUploadUrl = ""; //最新上传

    /**
     * Set from the segment index, so every later reload uses the page the user last picked.
     */
    private int mIsType = 0; //销售状态为0，最新上传为1

    /**
     * Cleared on page start, set again by every resource load, and read by onPageFinished and
     * onReceivedError to decide whether to show empty layout type 1.
     */
    private boolean mIsError = true; //webview的错误标记
    /**
     * True only until the first onResume finishes, which gives the first message check a 1000 ms
     * delay instead of 100 ms.
     */
    private boolean mIsFirstEnter = false;
    /**
     * Kept so onPause can remove the exact callback that was posted.
     */
    private Runnable mMsgRunnable;

    public IndexFragment() {
        mIsFirstEnter = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_index_view, null);
        mIndexView = (IndexView)mBaseView.findViewById(R.id.index_view);
        init();

        return mBaseView;
    }

    private void init(){
        // Resolved here rather than in the field initialisers, because getString needs the
        // fragment to be attached to a context.
        mTradingStatusUrl = getString(R.string.url_trading_status);
        mNewUploadUrl = getString(R.string.url_new_upload);
        if(mIndexView != null) {
            mIndexView.setOnClickListener(this);
            // For example, with mIsType at 0, the first load shows the trading status page.
            String url = mIsType==0 ? mTradingStatusUrl:mNewUploadUrl;
            mIndexView.loadWeb(url);

            // Keeps the highlighted segment in line with the page just loaded, which matters when
            // the view is recreated after the user picked index 1.
            mIndexView.getSegmentControl().setCurrentIndex(mIsType);
            mIndexView.getSegmentControl().setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
                @Override
                public void onSegmentControlClick(int index) {
                    Log.d(TAG,index+"|");
                    mIsType = index;
                    mIndexView.loadWeb(index==0 ? mTradingStatusUrl:mNewUploadUrl);
                }
            });
            mIndexView.getFreshWebView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                    if (mIndexView != null) {
                        // The flash view is removed before the same-tab URL is reloaded.
                        mIndexView.removeFlashView();//删除刷新界面
                    }
                    mIndexView.loadWeb(mIsType==0 ?mTradingStatusUrl:mNewUploadUrl);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

                }
            });

            // The web clients are installed only when the view exists, after the refresh and
            // segment listeners.
            webViewDefine();
        }
    }


    public void webViewDefine(){
        if(mIndexView != null){
            mIndexView.getWebView().setWebChromeClient(new WebChromeClient(){

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // Alerts fall through to the default WebChromeClient handling.
                    return  super.onJsAlert(view, url, message, result);
                }
            });
            mIndexView.getWebView().setWebViewClient(new WebViewClient(){

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each new page load starts with the flag cleared and the empty layout reset
                    // to type 0.
                    mIsError = false; //标记现在页面没有出错
                    mIndexView.getEmptyLayout().setErrorType(0);
                    Log.d(TAG," page start");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The refresh spinner is ended and the label stamped with the current time
                    // whether or not the load succeeded.
                    mIndexView.getFreshWebView().onRefreshComplete();
                    mIndexView.getFreshWebView().setLastUpdatedLabel(TimeZoneUtil.getDateTime());
                    // Type 1 is shown here only if no resource load has happened since
                    // onPageStarted, because each one sets the flag back to true.
                    if(!mIsError){
                        mIndexView.getEmptyLayout().setErrorType(1);
                    }

                    Log.d(TAG," page finish");
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    Log.d(TAG," page resource");
                    mIsError = true;
                    super.onLoadResource(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.d(TAG,"page error");
                    if(mIndexView !=null){
                        // Acts only when the flag is set, then clears it, so repeated error
                        // callbacks for the same load do not stop and switch the layout again.
                        if(mIsError){
                            view.stopLoading();
                            mIndexView.getEmptyLayout().setErrorType(1);
                            mIsError = false;
                        }
                        // Tapping the empty layout reloads whichever page mIsType currently
                        // selects.
                        mIndexView.getEmptyLayout().setOnLayoutClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIndexView.loadWeb(mIsType==0?mTradingStatusUrl:mNewUploadUrl);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume waits 1000 ms and every later one waits 100 ms.
        int delay = mIsFirstEnter?1000:100;
        BaiduStatisticsTools.getBaiduTools().onPageStart("index_fragment");
        mIndexView.postDelayed(mMsgRunnable = new Runnable() {
            @Override
            public void run() {
                // getActivity can be null if the fragment detached before the delayed run, so
                // parsing and the dot count need a MainActivity host.
                if(getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).parse();
                    if( ((MainActivity)getActivity()).getModel() != null) {
                        mIndexView.setDotCount(((MainActivity) getActivity()).getModel().getMsgCount());
                    }
                }
                mIndexView.initMsgRemind();

                // The runnable reposts itself every 1000 ms while uploads are pending. It stops
                // once the list is empty or onPause removes it.
                if(GlobalParam.gGlobalParam.mLUpFileList.size() > 0){
                    mIndexView.postDelayed(this, 1000);
                }
            }
        },delay);
        mIsFirstEnter = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops a pending tick from running while the fragment is paused.
        mIndexView.removeCallbacks(mMsgRunnable);

        BaiduStatisticsTools.getBaiduTools().onPageEnd("index_fragment");
    }

    @Override
    public void onClick(View v) {
        // Every branch requires a MainActivity host, because the works-tab case casts to it.
        if (getActivity()==null || !(getActivity() instanceof  MainActivity))
            return;
        switch (v.getId()){
            case R.id.index_title_left: //消息页面
                Intent intent = new Intent(getActivity(), MsgRemindActivity.class);
                // Both unread counts are passed to the message screen as zero.
                intent.putExtra("nolettercount", 0);
                intent.putExtra("noremindcount", 0);
                startActivity(intent);
                break;
            case R.id.index_title_right: //搜客页面
                Intent intentSoso = new Intent(getActivity(), SosoActivity.class);
                // Request codes 1 here and 100 below tell the two launches apart in result
                // callbacks.
                startActivityForResult(intentSoso, 1);
                break;
            case R.id.upload_pic_layout:  //上传图片
                Intent intentUpload = new Intent(getActivity(), AlbumContentsActivity.class);
                startActivityForResult(intentUpload, 100);
                break;
            case R.id.pic_checking_layout: //拍摄审核
                ((MainActivity)getActivity()).getMainView().getViewPager().setCurrentItem(MainView.SEL_BUTTON_WORKS_FLAG, false);
                break;
            case R.id.trading_account_layout: //交易账户
                Intent tradinginent = new Intent(getActivity(), TradeRecordActivity.class);
                startActivity(tradinginent);
                break;
            case R.id.account_money_layout:
                Intent accountIntent = new Intent(getActivity(), AccountMoneyActivity.class);
                startActivity(accountIntent);
                break;
            default:
                break;
        }
    }
}
