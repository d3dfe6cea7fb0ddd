/*
 * Shows a web page named by Intent extras (URL, title, optional comment id) inside a
 * pull-to-refresh scroll view, with an optional comment list and share button beneath it. onCreate
 * wires the views and listeners and loads the page. When a comment id is present, it also asks
 * InfoTrans for page 1 of comments. Replies arrive in getDataRtn, which feeds CommentModel and
 * posts MSG_FLASH_VIEW to mHandler, so the list is refreshed and resized from the handler.
 * mCommentModel is the shared state: URL, comment id, loaded pages and whether comments are shown.
 * A posted comment is added locally first, then the list is reloaded on "True" or the comment is
 * removed on "False".
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.model.CommentModel;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.view.CommentView;
import com.telbelio.app.ahuitu.ui.view.WebDetailView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTPushDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTShareDialog;
import com.telbelio.app.ahuitu.ui.widget.dialog.interfaces.OnDialogClickListener;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;
import com.telbelio.app.ahuitu.util.tools.ShareTools;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * The activity is the RemoteProc callback for every InfoTrans request it makes, so comment pages
 * and push results all come back through getDataRtn.
 */
public class WebDetailActivity extends HtAsynBasicActivity implements View.OnClickListener, RemoteProc {

    /**
     * Intent extra keys: nothing loads without a non-empty URL extra, and a comment extra, when
     * present, must parse as an int.
     */
    public static final String WEB_VALUE_TITLE = "ttitle";
    public static final String WEB_VALUE_URL = "turl";
    public static final String WEB_VALUE_COMMENT = "commenturl";

    /**
     * Exact reply strings getDataRtn compares against to tell a comment push result from other
     * replies.
     */
    public static final String WEB_vALUE_PUSH_SUC = "True";
    public static final String WEB_vALUE_PUSH_FAIL = "False";

    private CommentView mCommentView;
    private WebDetailView mWDView;
    private CommentModel mCommentModel;
    /**
     * Image attached to every share call made from the share dialog.
     */
    private UMImage mImage = new UMImage(this, R.mipmap.ic_launcher);
    /**
     * URL the activity was opened with; onPageFinished compares each finished URL against it to
     * decide whether comments and sharing stay visible.
     */
    private String mUrl = null;

    private static final int MSG_FLASH_VIEW = 1;
    private static final int PAGE_FRIST_DATA = 1;

    /**
     * Handler that runs the list refresh for messages sent from network replies and from the
     * delayed page-finished runnable.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Full refresh: give the model to the list, rebuild the adapter and resize the
                // list so the scroll view shows every row; the pull spinner is ended even when
                // comments are hidden.
                case MSG_FLASH_VIEW:
                    // 刷新ListView
                    if ( mCommentView.getVisibility() == View.VISIBLE) {
                        mCommentView.setModels(mCommentModel);
                        mCommentView.swapAdapter();
                        setListViewHeightBasedOnChild(mCommentView.getListView());
                    }
                    mWDView.getPullScrollView().onRefreshComplete();
                    break;
                // Only rebuilds the adapter from models already set on the list, with no resize
                // and no end of refreshing.
                case 111:
                    // 刷新ListView
                    if ( mCommentView.getVisibility() == View.VISIBLE) {
                        mCommentView.swapAdapter();
                    }
                    break;
            }

            // 当前页未满
            if ( !mCommentModel.isAdd() ){
                mWDView.setPullScrollViewMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(WEB_VALUE_URL);
        String str_title = intent.getStringExtra(WEB_VALUE_TITLE);
        String str_comment = intent.getStringExtra(WEB_VALUE_COMMENT);

        setContentView(R.layout.activity_web_detail);

        mWDView = (WebDetailView)findViewById(R.id.web_detail_view);
        mCommentView = (CommentView)findViewById(R.id.comment_view);

        // The model is built with mHandler.
        mCommentModel = new CommentModel(mHandler);

        // Send opens a full-screen text dialog; a String result becomes a new comment filled from
        // the global user name, user id and current comment id. It is added at the top before the
        // push is sent, so it shows at once and getDataRtn can remove it if the push fails.
        mCommentView.getSendLayout().setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HTPushDialog dialog = new HTPushDialog(WebDetailActivity.this);
                dialog.setDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onItemClick(int position, long id, View view) {
                    }
                    @Override
                    public void onClick(View view, Object objects) {
                        if (objects != null && objects instanceof String) {
                            // 新建一条数据，发送
                            CommentModel.CommentItemsModel model = mCommentModel.getNewItemModel();
                            model.setConntent((String)objects);
                            model.setNickName(GlobalParam.gGlobalParam.mStrUserName);
                            model.setUserId((int) GlobalParam.gGlobalParam.mLUserid);
                            model.setId(mCommentModel.getID());
                            mCommentModel.addTop(model);
                            InfoTrans.postPushComment(WebDetailActivity.this,
                                    model.packageString(), WebDetailActivity.this);
                        }
                    }
                });
                dialog.show();
                dialog.setDialogFullScreen(getWindowManager());
            }
        });

        // 截获ListView的操作
        mCommentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("WebView", "ListView touch");
                int y = (int) event.getY();
                if (y < mWDView.getWVDetail().getHeight()) {
                    mWDView.getPullScrollView().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // 拉动刷新
        mWDView.getPullScrollView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mWDView.loadUrl(mCommentModel.getUrl());
                mCommentModel.clear();
                loadCommentView(mCommentModel.getUrl(), "" + mCommentModel.getID() );
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                InfoTrans.postComment(WebDetailActivity.this, mCommentModel.getPageIds() + 1,
                        "" + mCommentModel.getID(), WebDetailActivity.this);
            }
        });
        // 使WebView复用触摸事件
        mWDView.getPullScrollView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("WebView", "scrollView touch");
                int y = (int) event.getY();
                if (y < mWDView.getWVDetail().getHeight()) {
                    mWDView.getPullScrollView().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Touches on the web view allow interception again, so the scroll view can take over the
        // gesture.
        mWDView.getWVDetail().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("WebView", "webView touch");
                mWDView.getPullScrollView().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // Clicks reach this activity's onClick, which acts only on R.id.ibtitleback.
        mWDView.setOnClickListener(this);

        mWDView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.i("WebJsA", "url"+url+"message"+message+"result"+result);
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Returning true from shouldOverrideUrlLoading means a tapped link is not loaded by the
        // WebView.
        mWDView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果true则不跳转,不改变当前页面
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // After a 500 ms delay, the comment list is made visible and fully refreshed if
                // the model is set to show, and the view is scrolled back to the top.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ( mCommentModel.isShow() ) {
                            // web加载完毕，刷新ListView
                            mCommentView.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessage(MSG_FLASH_VIEW);
                        }
                        mWDView.scrollToTop();
                    }
                }, 500);

                // A page other than the start URL or one on the apk host hides the comment list
                // and share button; every branch scrolls to the top.
                if (url.equals(mUrl) || url.indexOf("http://apk.app.example") >= 0){
                    Log.i("WebJsA", "url" + url + "message" + view + "result" + url);
                    mWDView.scrollToTop();
                }else{
                    Log.i("WebJsA", "Jump URL");
                    mCommentView.setVisibility(View.GONE);
                    mWDView.getIBShare().setVisibility(View.GONE);
                    mWDView.scrollToTop();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("WebJsA", "url"+request+"message");
            }
        });
        // A null or empty URL skips loading, the title and all comment and share setup.
        if ( mUrl != null && mUrl.length() >0 ){
            // Any comment extra, even empty, turns on both the comment list and the share button.
            boolean isCommentEnabled = str_comment != null;
            if (isCommentEnabled){
                // The share button is sized to the system share icon's bitmap and placed at the
                // right with 50, 20, 20, 20 px margins.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_share);
                // 分享
                mCommentModel.setShow(true);
                mWDView.getIBShare().setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 显示在右侧
                lp.setMargins(50, 20, 20, 20);
                mWDView.getIBShare().setLayoutParams(lp);
                Log.i("webBitmap", "w="+bitmap.getWidth()+
                        "h="+bitmap.getHeight());
                mWDView.getIBShare().setBackgroundResource(android.R.drawable.ic_menu_share);
                mWDView.getIBShare().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //dialog模式
                        final HTShareDialog dialog = new HTShareDialog(WebDetailActivity.this);
                        dialog.setDialogClickListener(new OnDialogClickListener() {
                            @Override
                            public void onItemClick(int position, long id, View view) {
                            }
                            @Override
                            public void onClick(View view, final Object objects) {
                                if (objects instanceof Integer) {
                                    final Integer integer = (Integer)objects;
                                    WebDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ( HTShareDialog.TYPE_SHARE_QQ.equals(integer) ) {
                                                ShareTools.shareQQ(WebDetailActivity.this, "您好", mImage, umShareListener);
                                            } else if ( HTShareDialog.TYPE_SHARE_QZONE.equals(integer) ) {
                                                ShareTools.shareQZone(WebDetailActivity.this, "您好", mImage, umShareListener);
                                            } else if ( HTShareDialog.TYPE_SHARE_WECHAR.equals(integer) ) {
                                                ShareTools.shareWeChat(WebDetailActivity.this, "www.baidu.com",
                                                        "您好", mImage, umShareListener);
                                            } else if ( HTShareDialog.TYPE_SHARE_WEIBO.equals(integer) ) {
                                                ShareTools.shareWeiBo(WebDetailActivity.this, "www.baidu.com",
                                                        "您好", mImage, umShareListener);
                                            } else if ( HTShareDialog.TYPE_SHARE_WECHAR_C.equals(integer) ) {
                                                ShareTools.shareWeChatCircle(WebDetailActivity.this,
                                                        "baidu.com", "我是谁", mImage, umShareListener);
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                        dialog.show();
                        dialog.setDialogFullScreen(getWindowManager());
                    }
                });


                // 建立每个链接自己的唯一评论ID
                int id = Integer.parseInt(str_comment);
                mCommentModel.setID(id);
                loadCommentView(mUrl, str_comment);
            }else{
                mCommentView.setVisibility(View.GONE);
            }

            mWDView.loadUrl(mUrl);
            mWDView.setTitle(str_title);
        }
    }

    /**
     * Stores the URL in the model. A non-empty id enables both pull directions and requests page 1
     * of comments; an empty id allows only pull-down. Callers in this file pass "" + getID(),
     * which is never empty, so those calls always request comments.
     */
    private void loadCommentView(String str_url, String str_comment){
        // add url into
        mCommentModel.setUrl(str_url);

        if ( !"".equals(str_comment) ){
            // 加载评论
            mWDView.getPullScrollView().setMode(PullToRefreshBase.Mode.BOTH);
            InfoTrans.postComment(WebDetailActivity.this, 1, str_comment, this);
        }else{
            mWDView.getPullScrollView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Sizes the comment view so every row shows without inner scrolling. measure(0, 0) gives each
     * row its natural height. The padding P is added at the start and again at the end, along with
     * the last row's height and one divider per row. For example, with P = 50, a 2 px gap, three
     * 100 px rows and a 1 px divider: 50 + 3 × 102 = 356, then 356 + 50 + 100 + 3 = 509. With no
     * adapter, the layout is left unchanged.
     */
    private void setListViewHeightBasedOnChild(final ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        ViewGroup.LayoutParams params = mCommentView.getLayoutParams();
        if (listAdapter!=null) {
            float paddingHeight = getResources().getDimension(R.dimen.dimen_50_dip);
            float totalHeight = paddingHeight;
            float f_h = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View的宽高
                listItem.measure(0, 0);
                int height = listItem.getHeight();
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight() +
                        getResources().getDimension(R.dimen.dimen_2_dip);//每隔部分
                f_h = listItem.getMeasuredHeight();
                Log.i("tag_height", " totalHeight= " + listItem.getMeasuredHeight() +
                        " height " + height + " count = " + listAdapter.getCount());
            }
            // 最后一个
            params.height = (int) (totalHeight + paddingHeight + f_h
                    + (listView.getDividerHeight() * listAdapter.getCount()));
            Log.i("tag_height", "listview height" + params.height +
                    " totalHeight= " + totalHeight + " count = " + listAdapter.getCount());
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            mCommentView.setLayoutParams(params);
        }
    }

    /**
     * Back finishes the activity and logs a click event to Baidu statistics.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibtitleback:
                finish();
                BaiduStatisticsTools.getBaiduTools().onEvent("web_detail_activity", "back_click");
                break;
        }
    }

    /**
     * Starts page timing for Baidu statistics; onPause ends it with the same page name, so the two
     * must stay paired.
     */
    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("web_detail_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("web_detail_activity");
        super.onPause();
    }

    /**
     * Every reply is parsed by the model and triggers a full refresh before push results are
     * checked. "True" clears the model, reloads comments from page 1 and shows a wait dialog;
     * "False" removes the comment that the send dialog added at the top.
     */
    @Override
    public void getDataRtn(String str) {
        // 评论数据刷新
        mCommentModel.parse(str);
        mHandler.sendEmptyMessage(MSG_FLASH_VIEW);
        Log.i("WEBDATA", "str " + str);
        hideWait();
        if ( WEB_vALUE_PUSH_SUC.equals(str) ) {
            HTToast.makeText(WebDetailActivity.this,
                    getString(R.string.str_comment_push_suc), 1).show();
            // 评论成功之后，重新加载评论
            mCommentModel.clear();
            loadCommentView(mCommentModel.getUrl(), "" + mCommentModel.getID());
            showWait(getString(R.string.str_waiting));
        }else if ( WEB_vALUE_PUSH_FAIL.equals(str) ) {
            HTToast.makeText(WebDetailActivity.this,
                    getString(R.string.str_comment_push_fail), 1).show();
            mCommentModel.removeTop();
        }
    }

    /**
     * Left empty; this activity does nothing with state reminders.
     */
    @Override
    public void commremid(int istate) {
    }

    /**
     * Shows a short toast for each share outcome, prefixed with the platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(WebDetailActivity.this,
                    platform + getString(R.string.str_share_suc), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebDetailActivity.this,
                    platform + getString(R.string.str_share_error), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebDetailActivity.this,
                    platform + getString(R.string.str_share_cancle), Toast.LENGTH_SHORT).show();
        }
    };
}
