/*
 * Renders the comment screen: a paged RecyclerView of comments and an input bar for writing a new
 * comment or a reply. Typing, row clicks and the send button all check UserSession first. A
 * logged-out user is sent to LoginActivity, and a user whose status is not 1 gets a dialog, so
 * only status 1 users can compose or send. Reply mode is replyTarget together with a visible
 * replyTv. The shadow view is shown while composing, and tapping it leaves reply mode. Data and
 * actions go through the presenter, CommentInfoActivity.
 */
package com.telbelio.app.ahuitu.ui.comment;

import io.reactivex.Observer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.NewsCommentAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.DividerItemDecoration;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.NewsComment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.ScreenUtil;
import com.telbelio.app.ahuitu.widget.LoadMoreFooterView;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommentInfoView extends BaseViewDelegate<CommentInfoActivity> implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener, CommentInfoContract.InfoView {

    @BindView(R.id.webdetailtitlebar)
    TitleView webdetailtitlebar;
    @BindView(R.id.comment_info_rv)
    RecyclerView commentInfoRv;
    @BindView(R.id.push_layout)
    LinearLayout pushLayout;
    @BindView(R.id.text_push)
    EditText textPush;
    @BindView(R.id.can_edit_tv)
    TextView canEditTv;
    @BindView(R.id.btn_push)
    ImageView btnPush;
    @BindView(R.id.comment_shadow_view)
    View commentShadowView;
    @BindView(R.id.reply_tv)
    TextView replyTv;
    @BindView(R.id.commentall_none_ll)
    LinearLayout commentallNoneLl;
    /**
     * Created anew by showComments; appendComments, showPushLayout and setComments act on
     * whichever adapter is current.
     */
    private NewsCommentAdapter adapter;
    /**
     * Comment being answered. It is set by a row click or by the activity's updateComment, and
     * cleared by tapping the shadow view.
     */
    private NewsComment replyTarget;
    /**
     * Last dialog built by showDialog; the identify dialog's button dismisses it through this
     * field.
     */
    private MyDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_info;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Made clickable so the overlay takes taps itself and can end composing.
        commentShadowView.setClickable(true);
        commentShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared only when a reply was open, so an unfinished top-level
                // comment stays in the box.
                if (replyTv.getVisibility() == View.VISIBLE) {
                    replyTv.setVisibility(View.GONE);
                    textPush.setText("");
                }
                Log.e("shadow", "click");
                commentShadowView.setVisibility(View.GONE);
                textPush.setHint(presenter.getString(R.string.comment_hint));
                replyTarget = null;
                hideKeyboard();
            }
        });
        // Returning an empty string rejects the whole inserted chunk, so a paste containing one
        // special character is dropped entirely while the existing text stays.
        textPush.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (AssetUtils.containsSpecialChars(source)) {// 不允许输入特殊字符
                    ToastUtil.show(presenter, "不允许输入特殊符号！");
                    return "";
                } else {
                    return source;
                }
            }
        }});
        textPush.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isLogin = UserSession.getInstance().isLogin();
                int status = UserSession.getInstance().getStatus();
                Log.e("qwe", "qwe" + event.getAction());
                // Only ACTION_DOWN is examined. Returning true for a logged-in user without status
                // 1 consumes the touch, so the field takes no focus. A logged-out user gets false,
                // so the event continues after the login screen is launched.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isLogin) {
                        LoginActivity.launch(presenter);
                    } else if (status != 1) {
                        showIdentifyDialog();
                        return true;
                    }
                }
                return false;
            }
        });
        textPush.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isLogin = UserSession.getInstance().isLogin();
                int status = UserSession.getInstance().getStatus();
                // The overlay appears on gaining focus only for status 1 users, the same rule as
                // the click listener below.
                if (hasFocus && commentShadowView.getVisibility() == View.GONE) {
                    if (isLogin && status == 1) {
                        commentShadowView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        textPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("textpush", "click");
                boolean isLogin = UserSession.getInstance().isLogin();
                int status = UserSession.getInstance().getStatus();
                if (isLogin) {
                    if (status == 1) {
                        commentShadowView.setVisibility(View.VISIBLE);
                    } else {
                        showIdentifyDialog();
                    }
                } else {
                    LoginActivity.launch(presenter);
                }
            }
        });
        // The 160 limit here is checked again on send.
        textPush.addTextChangedListener(new CharCountWatcher(160));
        btnPush.setOnClickListener(this);
        // throttleFirst passes the first click and drops any others within one second, so a quick
        // double tap sends only once.
        RxView.clicks(btnPush).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onNext(Object o) {
                boolean isLogin = UserSession.getInstance().isLogin();
                int status = UserSession.getInstance().getStatus();
                if (isLogin) {
                    if (status == 1) {
                        String pushContent = textPush.getText().toString().trim();
                        // The length is checked after trimming, so leading and trailing spaces do
                        // not count toward 160.
                        if (pushContent.length() > 160) {
                            ToastUtil.show(GlobalParam.getAppContext(), "字数不能超过160个");
                            return;
                        }
                        Log.e("putin", pushContent);
                        if (!TextUtils.isEmpty(pushContent)) {
                            NewsComment comment = new NewsComment();
                            // Emoji are rejected only at send time; special characters are already
                            // blocked by the input filter.
                            if (AssetUtils.containsEmoji(pushContent)) {
                                ToastUtil.show(rootView.getContext(), ScreenUtil.getString(R.string.str_isEmoji_error));
                                return;
                            }
                            comment.setContent(pushContent);
                            comment.setNickname(UserSession.getInstance().getUserInfo().getNickname());
                            comment.setUserid(UserSession.getInstance().getUserId());
                            comment.setArticleid(presenter.getArticleId());
                            Log.e("send1", (replyTv.getVisibility() == View.VISIBLE) + " " + (replyTarget != null));
                            // Parent and reply user ids are added only in reply mode; otherwise
                            // the comment goes out as top-level.
                            if (replyTv.getVisibility() == View.VISIBLE && replyTarget != null) {
                                comment.setParentid(replyTarget.getCommentid());
                                comment.setReplyuid(replyTarget.getUserid());
                                Log.e("commentsend", replyTarget.getCommentid() + " " + replyTarget.getUserid());
                            }
                            presenter.sendComment(comment);
                        } else {
                            ToastUtil.show(rootView.getContext(), "评论不能为空");
                        }
                    } else {
                        showIdentifyDialog();
                    }
                } else {
                    LoginActivity.launch(presenter);
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                presenter.bindSubscription(disposable);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Builds and shows a MyDialog and keeps it in dialog; a null title or button text is passed to
     * the builder unchanged.
     */
    public void showDialog(String title, String message, String positiveText, String negativeText,
                           View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        MyDialog.DialogBuilder builder = new MyDialog.DialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Shown to logged-in users whose status is not 1; its only button closes the dialog.
     */
    private void showIdentifyDialog() {
        showDialog(null, ScreenUtil.getString(R.string.commentidentify), "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, null);
    }


    /**
     * Rebuilds the layout manager, adapter and divider on each call. An empty list shows the
     * no-comments layout, but the list is still set up so that later posts and load-more work.
     */
    @Override
    public void showComments(List<NewsComment> commentBeans) {
        Log.e("setDta", "" + commentBeans);
        if (commentBeans.size() == 0) {
            commentallNoneLl.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(presenter);

        commentInfoRv.setLayoutManager(layoutManager);
        adapter = new NewsCommentAdapter(commentBeans);
        // Dividers start this dimension's pixel width from the left edge and run to the right
        // edge.
        int leftPading = (int) context.getResources()
                .getDimension(R.dimen.dimen_100_dip);
        Drawable lineDrawable = rootView.getResources().getDrawable(R.drawable.np_divider);
        DividerItemDecoration mDividerDecoration = new DividerItemDecoration(presenter, LinearLayoutManager.VERTICAL,
                1, lineDrawable, leftPading, 0);
        commentInfoRv.addItemDecoration(mDividerDecoration);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadComments();
            }
        }, commentInfoRv);
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        commentInfoRv.setAdapter(adapter);

    }

    @Override
    public void appendComments(List<NewsComment> comments) {
        Log.e("loadmore", comments.size() + " ");
        if (comments.size() > 0 && adapter != null) {
            adapter.addData(comments);
            // A page of fewer than 10 comments is taken as the last. For example, 7 items are
            // appended and loading ends, while 10 items leave load-more ready for the next page.
            if (comments.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // An empty page ends paging and switches load-more off.
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void showPushLayout() {
        // Called after a failed page fetch to stop further paging; the adapter is null if the
        // first page never arrived.
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void showComment(NewsComment o) {
        // Runs after a successful send. It hides the empty placeholder, leaves reply mode, clears
        // the input and asks the presenter to reload page 1 so the new comment comes back from the
        // server.
        if (commentallNoneLl.getVisibility() == View.VISIBLE) {
            commentallNoneLl.setVisibility(View.GONE);
        }
        commentShadowView.setVisibility(View.GONE);
        replyTv.setVisibility(View.GONE);
        hideKeyboard();
        textPush.setText("");
        textPush.setHint(presenter.getString(R.string.comment_hint));
        presenter.loadMore();
    }

    @Override
    public void hidePushLayout() {
        hideKeyboard();
    }

    @Override
    public void setComments(List<NewsComment> comments) {
        // Replaces the data of the adapter built by showComments, so showComments must have run
        // first.
        adapter.setNewData(comments);
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        webdetailtitlebar.setMyListener(listener);
    }

    @Override
    public void showEmptyView() {
        // The focusable flags are set before requestFocus so the field can take focus from code.
        textPush.setFocusable(true);
        textPush.setFocusableInTouchMode(true);
        textPush.requestFocus();
        showKeyboard();
    }

    @Override
    public void updateComment(NewsComment update) {
        replyTarget = update;
        showReplyHint();
    }


    class CharCountWatcher implements TextWatcher {

        private int maxLength;

        public CharCountWatcher(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.e("beforeTextChanged", s + " ");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("onTextChanged", s + " " + count + "---" + maxLength);
            // With a maximum of 160: 145 characters leave 15, shown as "15", and 165 characters
            // leave -5, shown as a dash before 5. The counter stays hidden while more than 20
            // remain.
            int remaining = maxLength - s.length();
            if (remaining <= 20) {
                canEditTv.setVisibility(View.VISIBLE);
                if (remaining < 0) {
                    int n = Math.abs(remaining);
                    canEditTv.setText("—" + n);
                } else {
                    canEditTv.setText("" + remaining);
                }
            } else {
                canEditTv.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) presenter.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while an input method is active; textPush's window token names
        // the window to hide it from.
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(textPush.getWindowToken(), 0);
        }
    }


    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) presenter.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideKeyboard does
        // after a send, a shadow tap or a failure.
        inputManager.showSoftInput(textPush, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
        boolean isLogin = UserSession.getInstance().isLogin();
        int status = UserSession.getInstance().getStatus();
        if (isLogin) {
            if (status == 1) {
                Log.e("onItem", "visible0");
                // position indexes the adapter's current data, which includes every appended page.
                replyTarget = adapter.getData().get(position);
                showReplyHint();
            } else {
                showIdentifyDialog();
            }
        } else {
            LoginActivity.launch(presenter);
        }
    }

    private void showReplyHint() {
        replyTv.setVisibility(View.VISIBLE);
        // Shows the target's nickname and content above the input, in the form "@name,  text". The
        // hint then names the user being answered.
        String hint = String.format("@%s,  %s", replyTarget.getNickname(), replyTarget.getContent());
        replyTv.setText(hint);
        commentShadowView.setVisibility(View.VISIBLE);
        textPush.setHint("回复@" + replyTarget.getNickname());
        textPush.setFocusable(true);
        textPush.setFocusableInTouchMode(true);
        textPush.requestFocus();
        showKeyboard();
    }
}
