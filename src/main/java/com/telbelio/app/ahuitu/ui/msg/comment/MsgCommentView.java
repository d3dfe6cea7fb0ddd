/*
 * Renders the comment-messages screen for MsgCommentActivity with two tabs: replies at position 0
 * and the user's own comments at position 1. Each tab has its own RecyclerView inside a
 * SwipeRefreshLayout, and both share one empty-state layout. Pull-to-refresh and each adapter's
 * load-more callback call the presenter, whose results come back through the CommentListView
 * methods here, which replace or extend each adapter. The comments list is first fetched when its
 * tab is selected while commentAdapter is still null. Tapping a reply builds a pending NewsComment
 * aimed at that reply and opens CommentReplyPopup; submitting fills in the text and passes it to
 * the presenter to post.
 */
package com.telbelio.app.ahuitu.ui.msg.comment;

import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.CommentReplyPopup;
import com.telbelio.app.ahuitu.widget.LoadMoreFooterView;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.List;

public class MsgCommentView extends BaseViewDelegate<MsgCommentActivity> implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener, MsgCommentContract.CommentListView, com.telbelio.app.ahuitu.widget.CommentReplyPopup.ReplyListener {
    @BindView(R.id.msg_back_iv)
    ImageView msgBackIv;
    @BindView(R.id.msg_comment_tablayout)
    TabLayout msgCommentTablayout;
    @BindView(R.id.msg_comment_rv)
    RecyclerView msgCommentReplyRv;
    @BindView(R.id.msg_comment_my)
    RecyclerView msgCommentMyRv;
    @BindView(R.id.msg_comment_none_ll)
    LinearLayout msgCommentNoneLl;
    @BindView(R.id.item_mc_reply_sr)
    SwipeRefreshLayout itemMcReplySr;
    @BindView(R.id.item_mc_comment_sr)
    SwipeRefreshLayout itemMcCommentSr;
    /**
     * Each manager allows vertical scrolling only while its tab is selected and its list is not
     * refreshing.
     */
    private LinearLayoutManager replyLayoutManager;
    private LinearLayoutManager commentLayoutManager;

    private CommentReplyPopup replyPopup;
    private MyDialog dialog;

    /**
     * Both adapters stay null until a first-page result creates them, which is why several methods
     * check for null.
     */
    private MsgCommentAdapter2 replyAdapter;
    private MsgCommentAdapter commentAdapter;
    /**
     * Built in onItemClick and completed in onReplySubmit; the same object is reused for every
     * submit until another reply is tapped.
     */
    private NewsComment pendingReply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_comment;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        msgBackIv.setOnClickListener(this);
        // Tab order matters: position 0 is replies and position 1 is comments, matching the checks
        // in the tab listener and the layout managers.
        msgCommentTablayout.addTab(msgCommentTablayout.newTab().setText("回复我的"));
        msgCommentTablayout.addTab(msgCommentTablayout.newTab().setText("我评论的"));
        itemMcReplySr.setColorSchemeResources(R.color.colorpicselect);
        itemMcCommentSr.setColorSchemeResources(R.color.colorpicselect);

        itemMcReplySr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadReplies();
            }
        });
        itemMcCommentSr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshComments();
            }
        });
        msgCommentTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 显示tab对应的内容区域
                LogUtil.log("onTabSelected",tab.getPosition()+" ");
                if (tab.getPosition()== 0) {
                    itemMcReplySr.setVisibility(View.VISIBLE);
                    itemMcCommentSr.setVisibility(View.GONE);
                    // showReplies never creates an adapter for an empty page, so a null adapter
                    // also counts as no replies.
                    msgCommentNoneLl.setVisibility(replyAdapter==null||replyAdapter.getData().isEmpty()?View.VISIBLE:View.GONE);
                }
                if(tab.getPosition()== 1) {
                    itemMcCommentSr.setVisibility(View.VISIBLE);
                    itemMcReplySr.setVisibility(View.GONE);
                    // The empty view shows only for an existing empty adapter; while the adapter
                    // is null the view is hidden and the first page is requested, and showComments
                    // then creates the adapter.
                    msgCommentNoneLl.setVisibility(commentAdapter!=null&&commentAdapter.getData().isEmpty()?View.VISIBLE:View.GONE);
                    if(commentAdapter==null){
                        presenter.refreshComments();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //do nothing
            }
        });

        replyLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // While tab 1 is selected this returns false, so the hidden replies list cannot
                // scroll.
                return msgCommentTablayout.getSelectedTabPosition()==0&&!itemMcReplySr.isRefreshing();
            }
        };
        msgCommentReplyRv.setLayoutManager(replyLayoutManager);
        commentLayoutManager= new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return msgCommentTablayout.getSelectedTabPosition()==1&&!itemMcCommentSr.isRefreshing();
            }
        };
        msgCommentReplyRv.setLayoutManager(replyLayoutManager);
        msgCommentMyRv.setLayoutManager(commentLayoutManager);

        addDividers(msgCommentReplyRv);
        addDividers(msgCommentMyRv);
    }

    private void addDividers(RecyclerView recyclerView){
        Drawable drawable = context.getResources().getDrawable(R.drawable.item_rv_dilver);
        // Called once per list in onViewCreated; another call would add a second divider
        // decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,10,drawable,0,0,false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_back_iv:
                // presenter is the activity, so this closes the screen.
                presenter.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showReplies(List<NewsComment> replies) {
        // Stopping the spinner also lets canScrollVertically return true again.
        if(itemMcReplySr.isRefreshing())itemMcReplySr.setRefreshing(false);
        // An empty result leaves any existing adapter attached and only shows the empty layout.
        if(replies.size()==0){
            msgCommentNoneLl.setVisibility(View.VISIBLE);
        }else {
            msgCommentNoneLl.setVisibility(View.GONE);
            // Every non-empty first page replaces the adapter, dropping any pages appended
            // earlier.
            replyAdapter = new MsgCommentAdapter2(replies);
            replyAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    LogUtil.log("onLoadMoreRequested","coomnet");
                    presenter.loadMoreReplies();
                }
            }, msgCommentReplyRv);
            replyAdapter.setOnItemClickListener(this);
            replyAdapter.setLoadMoreView(new LoadMoreFooterView());
            msgCommentReplyRv.setAdapter(replyAdapter);
            // 20 is the threshold compared with the size of the first page; smaller pages take the
            // loadMoreComplete() call.
            if(replies.size()<20){
                replyAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showComments(List<NewsComment> comments) {
        if(itemMcCommentSr.isRefreshing())itemMcCommentSr.setRefreshing(false);
        msgCommentNoneLl.setVisibility(comments.size()==0?View.VISIBLE:View.GONE);
        // An adapter is created even for an empty list, so once loaded the tab listener stops
        // triggering a fetch.
        commentAdapter = new MsgCommentAdapter(comments);
        LogUtil.log("msgCommentMyAdapter",(commentAdapter==null )+"");
        commentAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreComments();
                LogUtil.log("onLoadMoreRequested","reply");
            }
        }, msgCommentMyRv);
        commentAdapter.setLoadMoreView(new LoadMoreFooterView());
        msgCommentMyRv.setAdapter(commentAdapter);
        // Uses the same 20-item first-page threshold as the replies list.
        if(comments.size()<20){
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void appendComments(List<NewsComment> comments) {
        // A non-empty page is appended and load-more re-armed; an empty page calls loadMoreEnd to
        // mark that no more data follows.
        if(comments.size()>0&&commentAdapter!=null) {
            commentAdapter.addData(comments);
            commentAdapter.loadMoreComplete();
        }else{
            commentAdapter.loadMoreEnd();
        }
    }
    @Override
    public void endCommentLoadMore(){
        if(commentAdapter != null) {
            // After a failed page this stops load-more requests until showComments builds a new
            // adapter.
            commentAdapter.setEnableLoadMore(false);
        }
    }
    @Override
    public void appendReplies(List<NewsComment> comments){
        if(comments.size()>0&&replyAdapter!=null) {
            replyAdapter.addData(comments);
            replyAdapter.loadMoreComplete();
        }else{
            replyAdapter.loadMoreEnd();
        }
    }
    @Override
    public void endReplyLoadMore(){
        if(replyAdapter != null) {
            replyAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onCommentPosted(NewsComment comment) {
        // The popup is cleared and closed, then the comment goes to the top of the list and the
        // list scrolls to it.
        replyPopup.clearInput();
        replyPopup.dismiss();
        if(commentAdapter!=null){
            commentAdapter.addData(0,comment);
            msgCommentMyRv.scrollToPosition(0);
        }

    }

    @Override
    public void onPostFailed() {

    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Only verify state 1 may reply; any other state shows the identify tip dialog.
        if (UserSession.getInstance().getVerifyState() == 1) {
            // position indexes replyAdapter, the only adapter this listener is registered on.
            NewsComment replyData = replyAdapter.getData().get(position);
            pendingReply = new NewsComment();
            // The new comment's parent is the tapped comment's id, its reply target is that
            // comment's author, and the author and nickname come from the session.
            pendingReply.setParentid(replyData.getCommentid());
            pendingReply.setReplyuid(replyData.getUserid());
            pendingReply.setNickname(UserSession.getInstance().getUserInfo().getNickname());
            pendingReply.setUserid(UserSession.getInstance().getUserId());
            pendingReply.setArticleid(replyData.getArticleid());
            pendingReply.setReplycontent(replyData.getContent());
            LogUtil.log("ononon",replyData.getContent()+" "+replyData.getReplycontent());
            // The popup is created once and reused; its dismiss listener undoes the dimming and
            // hides the keyboard.
            if (replyPopup == null) {
                replyPopup = new com.telbelio.app.ahuitu.widget.CommentReplyPopup(presenter, this);
                replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0F);
                        hideKeyboard();
                    }
                });
            }
            replyPopup.setReplyTarget(replyData.getNickname(), replyData.getContent());
            replyPopup.showPopup();
            // The window is dimmed to half opacity while the popup shows and restored to 1.0 on
            // dismiss.
            setWindowAlpha(0.5F);
        } else {
            showIdentifyTip();
        }
    }

    private void showDialog(String title, String message, String positive, String negative,
                            View.OnClickListener yesListener, View.OnClickListener noListener) {
        // The dialog is kept in a field so the button listener in showIdentifyTip can dismiss it.
        dialog = new MyDialog.DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, yesListener)
                .setNegativeButton(negative, noListener)
                .create();
        dialog.show();
    }

    public void showIdentifyTip() {
        showDialog(null, context.getString(R.string.commentidentify), "确定",
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null);
    }

    private void hideKeyboard() {
        ((InputMethodManager) presenter.getSystemService(Service.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(presenter.getWindow().getDecorView().getWindowToken(), 0);
    }

    public void setWindowAlpha(float alpha) {
        // context must be an Activity for this cast to succeed.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    @Override
    public void onReplySubmit(String replyText) {
        // A submit before any reply is tapped only shows a toast; otherwise the text is trimmed
        // before posting.
        if (this.pendingReply == null) {
            ToastUtil.show(GlobalParam.getAppContext(), "评论异常，请稍后重试");
        } else {
            pendingReply.setContent(replyText.trim());
            presenter.postComment(pendingReply);
        }
    }
}
