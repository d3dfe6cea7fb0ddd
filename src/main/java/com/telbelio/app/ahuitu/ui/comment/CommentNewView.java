/*
 * Renders the comment screen: the article page sits in a WebView inside the header of a
 * RecyclerView, with comments listed below it and loading and no-network layers over the list. The
 * presenter calls loadUrl first, which builds the header, adapter and listeners; showTopComments,
 * appendComments, addComment and disableLoadMore then update that adapter. Taps on comments, the
 * more footer, the send control and the message icon become action codes passed to
 * presenter.performAction. WebView page callbacks switch the loading and error layers and notify
 * the presenter when the page finishes.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.NewsCommentAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * View for {@link CommentNewActivity}, only responsible for creating state-related
 * UI components and interacting with users.
 */
public class CommentNewView extends BaseViewDelegate<CommentNewActivity> implements View.OnClickListener, CommentContract.CommentView {
    /**
     * Action codes for performAction. MORE comes from the more footer and the message icon, PUSH
     * from the send control in the header, and REPLY from tapping a comment.
     */
    public static final int ACTION_MORE = 1;
    public static final int ACTION_PUSH = 2;
    public static final int ACTION_REPLY = 3;

    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.empty_no_net_iv)
    ImageView emptyNoNetIv;
    @BindView(R.id.refresh_tv)
    TextView refreshTv;
    @BindView(R.id.layout_no_net)
    LinearLayout layoutNoNet;
    @BindView(R.id.animProgress)
    ProgressBar animProgress;
    @BindView(R.id.layout_loading_wait)
    LinearLayout layoutLoadingWait;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    private TextView commentTv;
    private View headerView;
    private LinearLayoutManager layoutManager;
    private NewsCommentAdapter adapter;
    /**
     * Set false when a page starts and true on a load error or on a page title containing "error";
     * onPageFinished reads it to choose between the no-network layer and the content.
     */
    private boolean hasError;
    private WebView webView;
    /**
     * Backing list handed to the adapter when loadUrl creates it.
     */
    List<NewsComment> comments = new ArrayList<>();
    private MyDialog dialog;
    private TextView sendPushTv;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_comment;
    }


    /**
     * Must run before the other list methods, because it creates the layout manager, header view
     * and adapter they use. initWebView has to run first: it inflates headerView, which the
     * adapter then takes as its header.
     */
    @Override
    public void loadUrl(String url) {

        layoutManager = new LinearLayoutManager(presenter);
        commentRv.setLayoutManager(layoutManager);
        initWebView();
        webView.loadUrl(url);
        adapter = new NewsCommentAdapter(comments);
        // The divider's height comes from the dimen_100_dip dimension and its image from the
        // np_divider drawable.
        int intrinsicHeight = (int) (context.getResources().getDimension(R.dimen.dimen_100_dip));
        Drawable drawable = rootView.getResources().getDrawable(R.drawable.np_divider);
        commentRv.addItemDecoration(new DividerItemDecoration(presenter, LinearLayoutManager.VERTICAL, 1, drawable, intrinsicHeight, 0));
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int type = UserSession.getInstance().getUserType();
                if (UserSession.getInstance().isLoggedIn()) {  //判断用户有没有登陆
                    if (type == 1) {//只有该类型的用户可以回复
                        presenter.performAction(ACTION_REPLY, CommentNewView.this.adapter.getData().get(position));

                    } else {
                        showIdentifyDialog();
                    }
                } else {
                    //没有登陆  引导到登陆界面登陆
                    LoginActivity.launch(presenter);
                }

            }
        });
        commentRv.setAdapter(adapter);
        commentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops at the very top and the header is hidden, the header is
                // shown again and the list jumps to position 1, the first row after the header.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.computeVerticalScrollOffset() == 0) {
                        if (headerView.getVisibility() == View.GONE) {
                            headerView.setVisibility(View.VISIBLE);
                            recyclerView.scrollToPosition(1);
                        }
                        //重新滚动到上面去
                        Log.e("onScrollStateChanged", recyclerView.computeVerticalScrollOffset() + " ");

                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }


    /**
     * Shows at most five comments. A longer list is cut to its first five and gets a "show more"
     * footer; for example, 8 comments show items 0 to 4 plus the footer. With five or fewer, any
     * footer is removed and the list is shown as given; an empty list also sets the header text to
     * a no-comments message.
     */
    @Override
    public void showTopComments(List<NewsComment> comments) {
        List<NewsComment> temp = new ArrayList<>();
        if (comments.size() > 5) {
            for (int i = 0; i < 5; i++) {
                temp.add(comments.get(i));
            }
            adapter.setNewData(temp);
            adapter.removeAllFooterView();
            View view = LayoutInflater.from(context).inflate(R.layout.item_more_comment, commentRv, false);
            TextView textView = view.findViewById(R.id.show_more_tv);
            textView.setOnClickListener(this);
            adapter.addFooterView(view);
        } else {
            adapter.removeAllFooterView();
            if (comments.size() == 0) {
                commentTv.setText("暂无评论");
            }
            adapter.setNewData(comments);
        }

    }

    /**
     * Hides the list and the loading layer so that only the no-network layer is visible.
     */
    @Override
    public void showNoNetwork() {
        commentRv.setVisibility(View.GONE);
        layoutLoadingWait.setVisibility(View.GONE);
        layoutNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * An empty batch ends load-more paging instead of adding rows; otherwise the rows are appended
     * and the current load-more round is marked complete.
     */
    @Override
    public void appendComments(List<NewsComment> comments) {
        if (comments.size() <= 0 || adapter == null) {
            adapter.loadMoreEnd();
            return;
        }

        adapter.addData(comments);
        adapter.loadMoreComplete();
    }

    @Override
    public void disableLoadMore() {
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Inserts the new comment at data index 0, which is adapter position 1 because of the header,
     * then scrolls so that row sits at the top with no offset.
     */
    @Override
    public void addComment(NewsComment comment) {
        if (adapter != null) {
            adapter.addData(0, comment);
            Log.e("web", webView.getBottom() + " " + webView.getContentHeight());
            layoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * Inflates the header layout holding the comment text, the send control and the WebView, then
     * configures the WebView. It enables JavaScript, wide viewport and overview mode, allows mixed
     * content on API 21 and later, and does not block network images; a failure in these settings
     * is only printed.
     */
    private void initWebView() {
        headerView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.webview_item, commentRv, false);
        commentTv = headerView.findViewById(R.id.comment_tv);
        sendPushTv = headerView.findViewById(R.id.send_push_tv);
        sendPushTv.setOnClickListener(this);
        webView = headerView.findViewById(R.id.web_news);
        try {
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;//会把所有的事件消化掉
                }
            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUseWideViewPort(true);//兼容手机屏幕
            webView.getSettings().setLoadWithOverviewMode(true);//兼容手机屏幕
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许混合内容
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.getSettings().setBlockNetworkImage(false);//设置网络加载图片
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chrome client flags an error when the page title contains "error" in any letter
        // case; for example, "404 Error" sets hasError.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    hasError = true;
                }
            }
        });
        // onPageStarted clears hasError and shows the loading layer, and a load error sets
        // hasError. onPageFinished hides loading and calls presenter.onPageLoaded even after an
        // error, then shows the no-network layer if hasError is set or hides both layers if not.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Log.e("page onPageFinished", "sss");
                layoutLoadingWait.setVisibility(View.GONE);
                presenter.onPageLoaded();
                if (hasError) {
                    showLoading(false);
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("page start", "sss");
                hasError = false;
                showLoading(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasError = true;
                Log.e("page Error", "sss");
                super.onReceivedError(view, errorCode, description, failingUrl);

            }




            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                Log.e("onScaleChanged", oldScale + " "+newScale );
                super.onScaleChanged(view, oldScale, newScale);
            }


        });
    }

    /**
     * Handles the footer and header controls, which are created in code and registered with this
     * listener rather than bound by annotation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_more_tv:
                presenter.performAction(ACTION_MORE, null);
                break;
            case R.id.send_push_tv:
                presenter.performAction(ACTION_PUSH, null);
                break;
            default:
                break;
        }

    }


    /**
     * Toolbar icons, whose clicks CommentNewViewUnbinder routes here; the message icon asks for
     * more comments, the same action as the footer.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                presenter.finish();
                break;
            case R.id.iv_share:
                presenter.shareArticle();
                break;
            case R.id.iv_message:
                presenter.performAction(ACTION_MORE, null);
                break;

        }
    }

    /**
     * true shows the loading layer and hides the no-network layer; false does the reverse, which
     * is how onPageFinished shows the error state.
     */
    public void showLoading(boolean isLoading) {
        layoutNoNet.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        layoutLoadingWait.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void hideLoading() {

        layoutNoNet.setVisibility(View.GONE);
        layoutLoadingWait.setVisibility(View.GONE);

    }

    /**
     * Keeps the dialog in a field so that the OK listener passed from showIdentifyDialog can
     * dismiss it.
     */
    private void showDialog(String title, String content, String btnOKText, String btnCancelText, View.OnClickListener listenerOK, View.OnClickListener listenerCancel) {
        dialog = new MyDialog.DialogBuilder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(btnOKText, listenerOK)
                .setNegativeButton(btnCancelText, listenerCancel)
                .create();
        dialog.show();
    }

    /**
     * Shown when a logged-in user whose type is not 1 taps a comment. It passes null for the title
     * and for the cancel button's text and listener, and its OK button dismisses the dialog.
     */
    public void showIdentifyDialog() {
       showDialog(null, context.getString(R.string.commentidentify), "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, null);

    }
}
