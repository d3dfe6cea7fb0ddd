/*
 * Renders the comment list with pull-to-refresh and load-more, and runs the per-comment flow.
 * Tapping a row opens an ActionSheet, and confirming it stores the row as selectedItem and opens a
 * menu popup whose buttons come back to onClick. The report button opens a second dialog whose
 * choices call reportComment. Confirming the reply popup builds a request map for
 * activity.pushComment. selectedItem is shared by onClick, onReplyConfirm and showReplyPopup and
 * cleared by resetReply, so those need a confirmed row first.
 */
package com.telbelio.app.ahuitu.ui.comment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.CommentAdapter2;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.CommentSetItem;
import com.telbelio.app.ahuitu.util.ActionSheet;
import com.telbelio.app.ahuitu.util.ClipboardUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.dialog.ActionDialog;
import com.telbelio.app.ahuitu.widget.dialog.CommentMenuPopup;
import com.telbelio.app.ahuitu.widget.popup.CommentReplyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAllView extends BaseView<CommentAllActivity> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CommentReplyPopup.ReplyPopupListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.comment_base_rv)
    RecyclerView mCommentBaseRv;
    @BindView(R.id.msg_return_iv)
    ImageView mMsgReturnIv;
    /**
     * The adapter starts with this empty list, and setNewData later swaps in each refreshed list.
     */
    private List<CommentSetItem> comments = new ArrayList<>();
    private CommentAdapter2 commentAdapter;
    private CommentSetItem selectedItem;
    private CommentReplyPopup replyPopup;

    CommentMenuPopup menuPopup ;
    ActionDialog reportPopup;

    @Override
    public void initData() {
        super.initData();
        mSwipeLayout.setColorSchemeResources(R.color.colorpicselect);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true makes the activity show a success or failure toast after the pull.
                activity.refreshComments(true); //下拉刷新
            }
        });
        initLayoutManager();
        commentAdapter = new CommentAdapter2(activity , comments);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemClickListener(this);
        // When the list nears its end, the adapter shows the footer and calls loadMoreComments on
        // the activity.
        commentAdapter.setLoadMoreView(new LoadingFooter());
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                activity.loadMoreComments();
            }
        }, mCommentBaseRv);
        mCommentBaseRv.setAdapter(commentAdapter);
        // The first load passes false, so no toast appears when the screen opens.
        activity.refreshComments(false);
        commentAdapter.setEmptyView(R.layout.layout_msg_empty ,(ViewGroup) mCommentBaseRv.getParent());

    }

    @Override
    public void onClick(final View view) {
        // Maps the item type to the report type: 1 gives 3, 2 gives 2, 3 gives 5, and any other
        // value gives 3. For example, a comment of type 3 is reported with type 5.
        int type ;
        if (selectedItem.getType() == 1) {
            type = 3;
        } else if (selectedItem.getType() == 2 ) {
            type = 2;
        } else if (selectedItem.getType() == 3) {
            type = 5;
        } else {
            type = 3;
        }

        // These reads run before the switch, so every click here, even cancel, needs selectedItem
        // to be set.
        String content = selectedItem.getContent();
        int userid =  selectedItem.getUserid();
        int databaseid = selectedItem.getCommentid();

        switch (view.getId()) {
            case R.id.tv_choose_cancle:
                menuPopup.dismiss();
                break;
            case R.id.tv_replay:
                showReplyPopup();
                menuPopup.dismiss();
                break;
            case R.id.tv_copy_infos:
                menuPopup.dismiss();
                ClipboardUtil.copyToClipboard(context , "label1" ,content);
                ToastUtil.showToast(context, "已复制");
                break;

            case R.id.tv_report:
                menuPopup.dismiss();
                // Passing this routes the report dialog's buttons back into this same onClick.
                showReportMenu(this);
                break ;

            // The three report buttons send reasons 1, 2 and 3, each with the type and ids taken
            // from selectedItem.
            case R.id.tv_report_one :
                reportPopup.dismiss();
                activity.reportComment("" + userid , 1 ,type , "" + databaseid);
                break ;
            case R.id.tv_report_two :
                reportPopup.dismiss();
                activity.reportComment("" + userid , 2 ,type , "" + databaseid);
                break ;
            case R.id.tv_report_three :
                reportPopup.dismiss();
                activity.reportComment("" + userid , 3 ,type , "" + databaseid);
                break ;
            case R.id.tv_report_cancle :
                reportPopup.dismiss();
                break ;
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Tapping the avatar opens that commenter's profile using the row's user id and
            // nickname.
            case R.id.item_mc_reply_head_iv:
                if (adapter instanceof CommentAdapter2) {
                    CommentAdapter2 commentAdapter2 = (CommentAdapter2) adapter;
                    CommentSetItem item = commentAdapter2.getData().get(position);
                    UserNavigator.openProfile(activity, 1 , item.getUserid() + "" , item.getNickname());
                }
                break ;
            default:
                break ;
        }

    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        ActionSheet sheet = new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
            @Override
            public void onConfirm() {
                if (adapter instanceof CommentAdapter2) {
                    CommentAdapter2 clickedAdapter = (CommentAdapter2) adapter;
                    // The row is fixed when the sheet is confirmed, using the position captured at
                    // tap time.
                    selectedItem = clickedAdapter.getData().get(position);
                    String title = String.format("%s:  %s", selectedItem.getNickname(), selectedItem.getContent());
                    // showCommentMenu builds a new popup each time, so the title must be set after
                    // it.
                    showCommentMenu(CommentAllView.this);
                    menuPopup.setTitle(title);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        sheet.show();
    }

    @Override
    public void onReplyConfirm(String content) {
        // parentid is the selected comment's id and replyuid its author. The id key depends on the
        // item type: 1 gives articleid, 2 gives graphicid and 3 gives picid, while any other type
        // adds no id key. The type is passed on unchanged, and pushComment acts only on 1 to 3.
        Map map = new HashMap();
        map.put("parentid", selectedItem.getCommentid());
        map.put("replyuid", selectedItem.getUserid());

        if (selectedItem.getType() == 1) {
            map.put("articleid", selectedItem.getId());
        } else if (selectedItem.getType() == 2) {
            map.put("graphicid", selectedItem.getId());
        } else if (selectedItem.getType() == 3) {
            map.put("picid", selectedItem.getId());
        }
        map.put("content", content);
        map.put("nickname", LoginManager.getInstance().getNickname());
        map.put("userid", LoginManager.getInstance().getUserId());
        activity.pushComment(map , selectedItem.getType());
    }

    private void initLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // The list cannot scroll while a refresh is in progress.
                return !mSwipeLayout.isRefreshing();
            }
        };
        mCommentBaseRv.setLayoutManager(layoutManager);
    }

    //停止刷新
    public void stopRefreshing() {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Stops the indicator, replaces all rows, and disables load-more when the rows do not fill the
     * screen. A list shorter than 20, such as 12 items, is also marked load-more complete.
     */
    public void setComments(List<CommentSetItem> setItems) {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        for (CommentSetItem item : setItems) {
            item.getIsread();
        }
        commentAdapter.setNewData(setItems);
        commentAdapter.disableLoadMoreIfNotFullPage(mCommentBaseRv);
        if (setItems.size() < 20) {
            commentAdapter.loadMoreComplete();
        }
    }

    //拉取更多评论
    public void appendComments(List<CommentSetItem> setItems) {
        // An empty batch calls loadMoreEnd, so the footer shows that there are no more pages. A
        // non-empty batch is appended and marked complete.
        if (setItems.size() > 0 && commentAdapter != null) {
            for (CommentSetItem item : setItems) {
                item.getIsread();
            }
            commentAdapter.addData(setItems);
            commentAdapter.loadMoreComplete();
        } else {
            commentAdapter.loadMoreEnd();
        }
    }

    public void resetReply() {
        // Nulling the popup makes the next reply build a fresh one. Clearing selectedItem means a
        // row must be confirmed again before another menu action.
        replyPopup.reset();
        replyPopup.dismiss();
        replyPopup = null;
        selectedItem = null;
    }

    public void dismissReplyPopup() {
        replyPopup.dismiss();
    }

    private void showReplyPopup() {
        // The popup is created lazily. Its dismiss listener releases it and restores full window
        // opacity, whichever way it closes.
        if (replyPopup == null) {
            replyPopup = new CommentReplyPopup(activity, this);
            replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    replyPopup.release();
                    setWindowAlpha(1.f);
                }
            });
        }
        replyPopup.setReplyTarget(selectedItem.getNickname(), selectedItem.getContent());
        replyPopup.show();
        // Dims the window to half opacity while the popup is shown; the dismiss listener sets it
        // back to 1.
        setWindowAlpha(0.5f);
    }

    public void setWindowAlpha(float alpha) {
        // context must be an Activity, or this cast throws.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_refresh_recycleview;
    }

    public void showReportMenu(View.OnClickListener listener){
        // Each call builds a new dialog, shows it, and then sets the window manager.
        reportPopup = new ActionDialog(context , listener);
        reportPopup.show();
        reportPopup.setWindowManager(activity.getWindowManager());
    }

    public void showCommentMenu(View.OnClickListener listener){
        menuPopup = new CommentMenuPopup(context , listener);
        menuPopup.show();
        menuPopup.setWindowManager(activity.getWindowManager());
    }

}
