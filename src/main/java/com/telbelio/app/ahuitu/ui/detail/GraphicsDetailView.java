/*
 * Runs the screen for one graphic-text post: it binds a Graphic into a header that sits above a
 * short comment preview, and shows the full, pageable comment list in an anchored bottom sheet
 * with a 160-character input. GraphicsDetailActivity owns the data and the network calls. This
 * view calls back into it through postComment, buildCommentParams, loadComments and
 * loadMoreComments, and it reads the activity's commentExpand, graphic and graphicId.
 * initHeaderViews must run before bindGraphic and showDogatComments, because it creates headView,
 * moreCommentView and bottomSheetBehavior, which those methods use. selectedComment is the shared
 * state that links a tapped comment row to the copy, report and reply actions and to the next
 * posted comment.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.CommentAdapter;
import com.telbelio.app.ahuitu.adapter.ContentAdapter;
import com.telbelio.app.ahuitu.adapter.DogatAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.InsetDividerDecoration;
import com.telbelio.app.ahuitu.adapter.wrapper.NoScrollLinearLayoutManager;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.CommentAloneItem;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.ui.search.SearchActivity;
import com.telbelio.app.ahuitu.util.ActionSheet;
import com.telbelio.app.ahuitu.util.ClipboardUtil;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.tip.TipToast;
import com.telbelio.app.ahuitu.util.ResourceUtil;
import com.telbelio.app.ahuitu.util.SoftKeyboardUtils;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.TextLengthWatcher;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.widget.NewTagGroup;
import com.telbelio.app.ahuitu.widget.TagGroup;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.MoreMenuPopup;
import com.telbelio.app.ahuitu.widget.dialog.ActionDialog;
import com.telbelio.app.ahuitu.widget.dialog.BaseDialog;
import com.telbelio.app.ahuitu.widget.bottomsheet.AnchorBottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Views are injected through BindView, while the header widgets are looked up by hand in
 * initHeaderViews. The class serves as the child-click listener for both comment recyclers, so a
 * tap in the preview list and a tap in the bottom-sheet list take the same path.
 */
public class GraphicsDetailView extends BaseView<GraphicsDetailActivity> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;

    @BindView(R.id.comment_num_tv)
    TextView mCommentNumTv;

    @BindView(R.id.commemt_layout)
    LinearLayout commemtLayout;

    @BindView(R.id.review_toolbar_tv)
    TextView mReviewToolbarLayout;

    @BindView(R.id.dogat_recycler)
    RecyclerView mDogatRecycler;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Adapter for the preview list in the main recycler, with headView as its header. It is
     * created lazily on the first showDogatComments call and reused after that.
     */
    DogatAdapter dogatAdapter;
    //bottomsheet
    @BindView(R.id.tail_view)
    LinearLayout mTailView;

    @BindView(R.id.detail_shadow_view)
    View mDetailShadowView;

    @BindView(R.id.cancal_iv)
    ImageView mCancalIv;
    /**
     * Running sum of every dy the scroll listener has seen. Nothing resets it, so it tracks how
     * far the main list has scrolled since the listener was added, and it drives the toolbar fade.
     */
    float scrollOffset;

    @BindView(R.id.menu_graphic_detail)
    ImageView mMenuGraphicDetail;

    @BindView(R.id.bottom_sheet_comment_ll2)
    RelativeLayout mBottomSheetCommentLl2;
    //评论框
    @BindView(R.id.title_infos)
    TextView mTitleInfos;
    @BindView(R.id.icon_collect_iv)
    ImageView iconCollectIv;
    @BindView(R.id.img_detail_comment_push)
    EditText mImgDetailCommentPush;
    @BindView(R.id.btn_detail_comment_push)
    TextView mBtnDetailCommentPush;
    @BindView(R.id.comment_rl)
    RecyclerView mCommentRl;
    @BindView(R.id.comment_shadow_view)
    View mCommentShadowView;
    @BindView(R.id.can_edit_tv)
    TextView mCanEditTv;

    private TextView userNameTv;
    private TextView contentTimeTv;
    private TextView coverImgTv;
    @BindView(R.id.praise_layout)
    LinearLayout praiseLayout;

    private TextView coverImgDesc;
    private ImageView userHeadImg;
    private ImageView officialTagIv;
    private ImageView coverImgView;
    /**
     * Stays 0 until the runnable posted in initScrollListener measures the toolbar. Until then the
     * fade distance is the full header height.
     */
    private int toolbarHeight;
    private RelativeLayout headContainerRl;
    private RecyclerView contentImgRecycler;
    private NewTagGroup keysTagGroup;
    private int headerImageHeight;
    private View headView;
    private View moreCommentView;

    @BindView(R.id.collect_num_tv)
    TextView mCollectNumTv;

    @BindView(R.id.praise_logo_img)
    ImageView praiseLogoImg;

    @BindView(R.id.praise_num_tv)
    TextView mPraiseNumTv;

    @BindView(R.id.push_layout)
    LinearLayout mPushLayout;
    private TextView showMoreTv;

    private ContentAdapter<Graphic.ContentsBean> contentAdapter;
    private MoreMenuPopup moreMenu;
    /**
     * Rebuilt on every showReportDialog call. reportType holds the type passed with the latest
     * call.
     */
    BaseDialog reportDialog;
    int reportType;

    /**
     * Null until initHeaderViews runs, so the detail-shadow click checks it before use.
     */
    AnchorBottomSheetBehavior bottomSheetBehavior;
    /**
     * Set on every child click before the click is dispatched. The copy, reply-hint and post paths
     * all read it. Nothing in this class clears it, so it keeps the last comment that was tapped.
     */
    CommentAloneItem selectedComment;
    /**
     * Adapter for the full list inside the bottom sheet. It is replaced with a new instance on
     * every initCommentList call.
     */
    DogatAdapter commentAdapter;
    EditPageHelper inputHelper;
    /**
     * Mirrors the input's focus state through the focus listener.
     */
    boolean commentInputFocused;

    @Override
    public int getLayoutId() {
        return R.layout.act_detail_of_graphic_text;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Clicks on these views are routed to the activity, which acts as their listener.
        ViewClickHelper.setOnClickListeners(activity, mCancalIv, collectLayout, commemtLayout, praiseLayout, mMenuGraphicDetail);

        // The shadow over the detail content is made clickable so that a tap on it collapses the
        // sheet instead of reaching the views underneath.
        mDetailShadowView.setClickable(true);
        mDetailShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(AnchorBottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        // Tapping the comment shadow hides it and gives sheet dragging back. If the input holds no
        // text, the hint is reset to the default placeholder. The keyboard is hidden in every
        // case.
        mCommentShadowView.setClickable(true);
        mCommentShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentShadowView.getVisibility() == View.VISIBLE) {
                    mCommentShadowView.setVisibility(View.GONE);
                    bottomSheetBehavior.setDraggable(true);
                }
                if (mImgDetailCommentPush != null) {
                    if (TextUtil.isEmpty(mImgDetailCommentPush.getText().toString())) {
                        mImgDetailCommentPush.setText("");
                        mImgDetailCommentPush.setHint("说点什么吧…");
                    }
                    hideCommentInput();
                }
            }
        });
        inputHelper = new EditPageHelper(rootView);
        mImgDetailCommentPush.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                commentInputFocused = hasFocus;
            }
        });
        // Returning "" discards the whole inserted chunk as soon as it contains any special
        // character, so a paste with one such character is dropped entirely, not just that
        // character. Returning source keeps the input unchanged.
        mImgDetailCommentPush.setFilters(new InputFilter[]{

                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (TextUtil.containsSpecialChars(source)) {
                            ToastUtil.show(activity, "不允许输入特殊符号！");
                            return "";
                        }
                        return source;
                    }
                }
        });
        // Acts only on the ACTION_DOWN that will give the field focus. A view that is focusable in
        // touch mode and not yet focused takes focus on its first tap instead of firing onClick,
        // so this touch listener covers the first tap and the click listener below covers later
        // taps. Returning false lets the EditText still handle the touch.
        mImgDetailCommentPush.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("qwe", "qwe" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN && v.isFocusableInTouchMode() && !v.isFocused()) {
                    new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }
                return false;
            }
        });
        mImgDetailCommentPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("mImgDetailCommentPush", "click");
                new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        });
        // The watcher gets the same 160-character limit that the post check enforces. It decides
        // when the remaining-count label appears or is hidden.
        mImgDetailCommentPush.addTextChangedListener(new TextLengthWatcher(160, new TextLengthWatcher.TextLengthListener() {
            @Override
            public void onShowCount(int length) {
                mCanEditTv.setVisibility(View.VISIBLE);
                mCanEditTv.setText("" + length);
            }

            @Override
            public void onHideCount(int length) {

                mCanEditTv.setVisibility(View.GONE);

            }
        }));
        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap opens a single ActionSheet. The subscription's Disposable is handed to the activity,
        // which holds it.
        RxView.clicks(mBtnDetailCommentPush).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        activity.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Object o) {

                        new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onConfirm() {

                                // Checks run in this order: length over 160 after trimming, then
                                // emoji, then empty. For example, "  hi  " trims to "hi" with
                                // length 2 and is posted, while whitespace-only input trims to ""
                                // and gets the empty-comment toast.
                                String content = mImgDetailCommentPush.getText().toString().trim();
                                if (content.length() > 160) {
                                    ToastUtil.show(GlobalParam.getAppContext(), "字数不能超过160个");
                                    return;
                                }
                                if (TextUtil.containsEmoji(content)) {
                                    ToastUtil.show(rootView.getContext(), ResourceUtil.getString(R.string.str_isEmoji_error));
                                    return;
                                }
                                if (!TextUtils.isEmpty(content)) {
                                    // The keyboard is hidden before the request is sent.
                                    // buildCommentParams receives selectedComment, so the request
                                    // is built with whichever comment was last tapped.
                                    hideCommentInput();
                                    activity.postComment(activity.buildCommentParams(content, selectedComment));
                                } else {
                                    ToastUtil.show(rootView.getContext(), "评论不能为空");
                                }

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void initHeaderViews() {
        // Both layouts are inflated with no parent. They are attached later as the preview
        // adapter's header and footer.
        moreCommentView = LayoutInflater.from(context).inflate(R.layout.item_more_comment, null);

        headView = LayoutInflater.from(context).inflate(R.layout.dogat_head_view, null);
        contentImgRecycler = headView.findViewById(R.id.content_img_rv);
        headContainerRl = headView.findViewById(R.id.head_container_rl);
        userNameTv = headView.findViewById(R.id.user_name_tv);
        contentTimeTv = headView.findViewById(R.id.content_time_tv);
        officialTagIv = headView.findViewById(R.id.offical_tag_iv);
        userHeadImg = headView.findViewById(R.id.user_head_img);
        coverImgView = headView.findViewById(R.id.cover_img_view);
        coverImgTv = headView.findViewById(R.id.cover_img_tv);
        coverImgDesc = headView.findViewById(R.id.cover_img_desc);
        showMoreTv = moreCommentView.findViewById(R.id.show_more_tv);
        keysTagGroup = headView.findViewById(R.id.keys_tag_group);
        contentImgRecycler.setFocusableInTouchMode(false);
        contentImgRecycler.requestFocus();

        ViewClickHelper.setOnClickListeners(activity, headContainerRl);


        // Only the colour scheme is set here, and swipe-to-refresh is turned off for this screen.
        mSwipeLayout.setColorSchemeColors(Color.parseColor("#F5A623"));
        mSwipeLayout.setEnabled(false);


        // onSlide switches the tail bar and the detail shadow only at the exact offsets 0
        // (collapsed) and 1 (fully open). Offsets in between keep whichever state was set last.
        bottomSheetBehavior = AnchorBottomSheetBehavior.from(mBottomSheetCommentLl2);
        bottomSheetBehavior.setBottomSheetCallback(new AnchorBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int oldState, int newState) {
                LogHelper.Logger.d("slide_state_", "change = " + newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                LogHelper.Logger.d("slide_state_", "offset = " + slideOffset);
                if (slideOffset == 0) {
                    mTailView.setVisibility(View.VISIBLE);
                    mDetailShadowView.setVisibility(View.GONE);
                } else if (slideOffset == 1) {
                    mTailView.setVisibility(View.INVISIBLE);
                    mDetailShadowView.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Returns at once when graphic is null. isApply equal to 1 shows the tail bar and lets the
     * more-comments footer expand the sheet; any other value hides the tail and disables that
     * footer.
     */
    public void bindGraphic(Graphic graphic, View.OnClickListener subjectListener, int isApply) {
        if (graphic == null) {
            return;
        }
        mTailView.setVisibility(isApply == 1 ? View.VISIBLE : View.GONE);

        // The user id, turned into a string, is checked with isSensitiveKeyword. INVISIBLE keeps
        // the tag's space in the layout so the header does not shift.
        if (GlobalParam.getInstance().isSensitiveKeyword("" + graphic.getUserid())) {
            officialTagIv.setVisibility(View.VISIBLE);
        } else {
            officialTagIv.setVisibility(View.INVISIBLE);
        }
        // Only the value 1 counts as favourited or praised. Any other value shows the unselected
        // icon.
        updateCollectIcon(graphic.getFavorite() == 1);
        updateCollectCount(graphic.getFavoritenum());
        updatePraiseIcon(graphic.getPraise() == 1);
        updatePraiseCount(graphic.getPraisenum());
        // Concatenating with "" means a null field is displayed as the text "null" rather than
        // throwing an exception.
        userNameTv.setText("" + graphic.getNickname());
        contentTimeTv.setText("" + formatReleaseTime(graphic.getReleasetime()));
        coverImgTv.setText("" + graphic.getTitle());
        coverImgDesc.setText("" + graphic.getDesc());
        coverImgDesc.setTextIsSelectable(true);
        coverImgDesc.setGravity(Gravity.START);

        // The avatar URL is a string-resource prefix followed by the user id.
        String avatarUrl = context.getString(R.string.urlavatar) + graphic.getUserid();
        // A SimpleTarget with no size loads the cover at its original size, and the drawable is
        // set on coverImgView by hand once it is ready.
        Glide.with(context)
                .load(graphic.getPicurl()).centerCrop()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> transition) {
                        coverImgView.setImageDrawable(resource);
                    }
                });
        Glide.with(context).load(avatarUrl).transform(new CircleTransform(context)).into(userHeadImg);
        // The listener is set again on every bind, so it uses the isApply value from the latest
        // call.
        moreCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && isApply == 1) {
                    bottomSheetBehavior.setState(AnchorBottomSheetBehavior.STATE_EXPANDED);
                }

            }
        });
        // The subject tag is added first, and then the keyword tags parsed from the kw field by
        // DetailApi.parseTags. Tapping a keyword opens search with that keyword.
        addSubjectTag(graphic.getSubjectname(), subjectListener);
        keysTagGroup.setTags(DetailApi.parseTags(graphic.getKw()));

        keysTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                Intent searchIntent = new Intent(context, SearchActivity.class);
                searchIntent.putExtra("detatil_search_kw", tag);
                context.startActivity(searchIntent);
            }
        });

        // The scroll fade copies coverImgTv's text into the toolbar, so it is set up after the
        // title has been bound.
        initScrollListener();

        mTitleInfos.setText("全部评论（" + graphic.getCmtcount() + "）");
        // When commentExpand is set, the comment sheet opens as soon as the data is bound.
        if (activity.commentExpand) {
            bottomSheetBehavior.setState(AnchorBottomSheetBehavior.STATE_EXPANDED);
        }


    }

    /**
     * list must not be null, because its size is read before any check. A batch of fewer than 10
     * takes the loadMoreEnd() branch and 10 or more takes loadMoreComplete(). An empty batch takes the else branch, which
     * also calls setEnableLoadMore(false).
     */
    public void appendComments(List<CommentAloneItem> list) {
        Log.e("loadmore", list.size() + " ");
        if (list.size() > 0 && commentAdapter != null) {
            commentAdapter.addData(list);
            if (list.size() < 10) {
                commentAdapter.loadMoreEnd();
            } else {
                commentAdapter.loadMoreComplete();
            }
        } else {
            commentAdapter.loadMoreEnd();
            commentAdapter.setEnableLoadMore(false);
        }

    }


    public void disableLoadMore() {
        if (commentAdapter != null) {
            commentAdapter.setEnableLoadMore(false);
        }
    }

    public void resetCommentInput() {
        hideCommentInput();
    }

    /**
     * The input text and hint are cleared whatever the result. On success, the local comment count
     * goes up by one, the sheet title is refreshed and the full list is reloaded. Integer.parseInt
     * throws if graphicId is not numeric. hideCommentInput then runs on an empty field, so
     * clearReplyState always leaves reply mode here.
     */
    public void onCommentPosted(boolean isSuccess) {
        mImgDetailCommentPush.setText("");
        mImgDetailCommentPush.setHint("说点什么吧…");
        if (isSuccess) {
            activity.graphic.setCmtcount(activity.graphic.getCmtcount() + 1);
            mTitleInfos.setText("全部评论（" + activity.graphic.getCmtcount() + "）");
            // reload the comments after a successful post
            activity.loadComments(Integer.parseInt(activity.graphicId));
        }
        hideCommentInput();
    }

    /**
     * Builds a new layout manager and adapter on every call. The divider decoration is added only
     * while the recycler has no adapter yet, which is the first call, so repeated calls do not
     * stack dividers. Load-more requests go to activity.loadMoreComments.
     * disableLoadMoreIfNotFullPage is called before setAdapter.
     */
    public void initCommentList(List<CommentAloneItem> commentList) {
        //评论内容列表
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mCommentRl.setLayoutManager(manager);
        commentAdapter = new DogatAdapter(commentList);
        commentAdapter.setEmptyView(R.layout.view_comment_empty, (ViewGroup) mCommentRl.getParent());
        final int leftMargin = (int) context.getResources().getDimension(R.dimen.dimen_100_dip);
        final Drawable divider = rootView.getResources().getDrawable(R.drawable.np_divider);
        if (mCommentRl.getAdapter() == null) {
            mCommentRl.addItemDecoration(new InsetDividerDecoration(activity, LinearLayoutManager.VERTICAL, 1, divider, leftMargin, 0, false));
        }
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setLoadMoreView(new LoadingFooter());
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                activity.loadMoreComments();
            }
        }, mCommentRl);
        commentAdapter.disableLoadMoreIfNotFullPage(mCommentRl);
        mCommentRl.setAdapter(commentAdapter);
    }

    /**
     * Drops the last colon-separated field only when there are exactly three. For example,
     * "10:05:33" becomes "10:05". "10:05" and strings with any other number of fields come back
     * unchanged, and empty input returns "".
     */
    private String formatReleaseTime(String time) {
        if (TextUtil.isEmpty(time)) {
            return "";
        }
        String[] array = time.split(":");
        if (array.length == 3) {
            return array[0] + ":" + array[1];
        }
        return time;
    }




    /*
     * 返回数字
     * */
    public int updateCollectIcon(boolean collect) {
        if (collect) {
            iconCollectIv.setImageResource(R.mipmap.icon_dicover_collect_sel);
            return 1;
        } else {
            iconCollectIv.setImageResource(R.mipmap.icon_story_collect_nor);
        }
        return 0;
    }

    /**
     * A count of zero hides the number but keeps its space in the layout. Any non-zero value,
     * including a negative one, is shown as it is.
     */
    public void updateCollectCount(int count) {
        if (count != 0) {
            mCollectNumTv.setVisibility(View.VISIBLE);
            mCollectNumTv.setText("" + count);
        } else {
            mCollectNumTv.setVisibility(View.INVISIBLE);
        }
    }

    public int updatePraiseIcon(boolean praised) {
        if (praised) {
            praiseLogoImg.setImageResource(R.mipmap.icon_dicover_like_sel);
            return 1;
        } else {
            praiseLogoImg.setImageResource(R.mipmap.icon_story_like_nor);
            return 0;
        }
    }

    public void updatePraiseCount(int count) {
        if (count != 0) {
            mPraiseNumTv.setVisibility(View.VISIBLE);
            mPraiseNumTv.setText("" + count);
        } else {
            mPraiseNumTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing for an empty or null title. Otherwise it inflates a single TextView, hands it
     * to the tag group and gives it the caller's click listener.
     */
    private void addSubjectTag(String title, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(title)) {

            TextView ttv = (TextView) LayoutInflater.from(context).inflate(R.layout.single_item_tv, null);
            ttv.setText(title);
            keysTagGroup.setTextView(ttv);
            ttv.setOnClickListener(listener);
        }
    }

    /**
     * Runs once: once contentAdapter exists, later calls return at once and their contents and
     * listener are ignored.
     */
    public void initContentList(List<Graphic.ContentsBean> contents, BaseQuickAdapter.OnItemChildClickListener listener) {
        if (contentAdapter == null) {
            contentAdapter = new ContentAdapter<Graphic.ContentsBean>(context, contents);
        } else {
            return;
        }
        contentAdapter.setOnItemChildClickListener(listener);
        contentImgRecycler.setLayoutManager(new NoScrollLinearLayoutManager(context));
        disableItemAnimation(contentImgRecycler);
        contentImgRecycler.setAdapter(contentAdapter);
    }

    /**
     * Sets only the add-animation duration to zero. Remove, move and change animations keep their
     * defaults.
     */
    private void disableItemAnimation(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        animator.setAddDuration(0);
    }

    /**
     * Fills the preview list under the header. Eight comments show the first 5, copied out of the
     * subList view into a new list, plus the more-comments footer. Zero comments show the footer
     * alone, with its empty-state text. One to five comments are all shown, with no footer. In
     * every non-null case the full list is then passed to initCommentList for the bottom sheet.
     */
    public void showDogatComments(final List<CommentAloneItem> dogatList) {
        if (context == null || dogatList == null) {
            return;
        }
        if (dogatAdapter == null) {
            dogatAdapter = new DogatAdapter(null);
            dogatAdapter.addHeaderView(headView);
            final int leftMargin = (int) context.getResources().getDimension(R.dimen.dimen_100_dip);
            mDogatRecycler.setLayoutManager(new NoScrollLinearLayoutManager(context));
            final Drawable divider = rootView.getResources().getDrawable(R.drawable.np_divider);
            mDogatRecycler.addItemDecoration(new InsetDividerDecoration(context, LinearLayoutManager.VERTICAL, 1, divider, leftMargin, 0));
            mDogatRecycler.setAdapter(dogatAdapter);
            dogatAdapter.setOnItemChildClickListener(this);
        }
        // Footers are cleared first so that repeated calls never stack a second more-comments
        // footer.
        dogatAdapter.removeAllFooterView();
        if (dogatList.size() == 0) {
            showMoreTv.setText("暂无评论");
            dogatAdapter.addFooterView(moreCommentView);
        } else if (dogatList.size() > 5) {
            List<CommentAloneItem> defaultCommentList = new ArrayList<>(dogatList.subList(0, 5));
            dogatAdapter.setNewData(defaultCommentList);
            dogatAdapter.addFooterView(moreCommentView);
        } else {
            dogatAdapter.setNewData(dogatList);
            dogatAdapter.removeAllFooterView();
        }
        initCommentList(dogatList);

    }

    /**
     * The fade distance is the 420dip header height minus the measured toolbar height. scale is
     * scrollOffset divided by that distance, capped at 1. For example, a 1260px header and a 168px
     * toolbar give a distance of 1092. An offset of 546 gives exactly 0.5, which stays in the
     * header state, while 600 gives about 0.55, which moves the title into the toolbar and
     * switches to the dark icons.
     */
    private void initScrollListener() {
        if (mDogatRecycler == null) {
            return;
        }
        headerImageHeight = (int) context.getResources().getDimension(R.dimen.dimen_420_dip);
        mDogatRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                int baseDistance = headerImageHeight - toolbarHeight;
                float scale = (scrollOffset >= baseDistance) ? 1.0f : (scrollOffset / (baseDistance * 1.0f));
                LogHelper.Logger.d("ssssss", (scrollOffset) + "\n" + scale + " base =" + baseDistance);
                if (scale > 0.50) {
                    mReviewToolbarLayout.setText("" + coverImgTv.getText());
                    coverImgTv.setVisibility(View.INVISIBLE);


                    mCancalIv.setImageResource(R.mipmap.icon_navi_return_nor);
                    mMenuGraphicDetail.setImageResource(R.mipmap.icon_collect_more);

                } else {

                    coverImgTv.setVisibility(View.VISIBLE);
                    mReviewToolbarLayout.setText("");
                    mCancalIv.setImageResource(R.mipmap.icon_picture_return_nor);
                    mMenuGraphicDetail.setImageResource(R.mipmap.icon_navi_more);
                }

                // The toolbar title's alpha follows scale on every scroll event, and any open
                // more-menu popup is dismissed.
                mReviewToolbarLayout.setAlpha(scale);

                if (moreMenu != null && moreMenu.isShowing()) {
                    moreMenu.dismiss();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The toolbar can only be measured after layout, so its height is read in a posted
        // runnable. The toolbar is then made visible with alpha 0 so the fade starts from
        // transparent.
        mDogatRecycler.post(new Runnable() {
            @Override
            public void run() {
                toolbarHeight = mReviewToolbarLayout.getHeight();
                mReviewToolbarLayout.setVisibility(View.VISIBLE);
                mReviewToolbarLayout.setAlpha(0);
            }
        });


    }

    /**
     * Acts as a toggle: a call made while the popup is showing only dismisses it. The popup is
     * created once, so only the first listener passed is kept. It is anchored at the top right:
     * the x offset is the icon's left padding, and y is the top of the visible window frame plus
     * two thirds of the icon's height.
     */
    public void showMoreMenu(Activity activity, View.OnClickListener listener) {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
            return;
        }
        if (moreMenu == null) {
            moreMenu = new MoreMenuPopup(activity, listener);
        }
        Rect rect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        moreMenu.showAtLocation(mMenuGraphicDetail, Gravity.RIGHT | Gravity.TOP, mMenuGraphicDetail.getPaddingLeft(), top + mMenuGraphicDetail.getMeasuredHeight() * 2 / 3);


    }

    public void dismissMoreMenu() {
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
            return;
        }
    }

    /**
     * A new ActionDialog is created and shown on every call. setWindowManager is called after
     * show.
     */
    public void showReportDialog(final View.OnClickListener listener, int type) {
        reportType = type;

        reportDialog = new ActionDialog(context, listener);
        reportDialog.show();
        reportDialog.setWindowManager(activity.getWindowManager());

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // selectedComment is recorded before the view id is checked, so the popup menu actions and
        // a later reply act on this row.
        selectedComment = (CommentAloneItem) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.user_image:
                CommentAloneItem item = (CommentAloneItem) adapter.getData().get(position);
                UserNavigator.openUserPage(activity, 1, "" + item.getUserid(), item.getNickname());
                break;
            case R.id.menu_item_iv:
                showCommentMenu(view);
                break;
        }
    }

    /**
     * The click listener is attached after show(), which works because menu clicks arrive later.
     * Report needs a logged-in user and otherwise opens the login screen, and it passes the
     * activity itself as the dialog listener. Reply waits for the ActionSheet to be confirmed.
     * Handled items return true; unknown ids return false.
     */
    public void showCommentMenu(View anchorView) {
        PopupMenu popupMenu = new PopupMenu(activity, anchorView);
        popupMenu.getMenuInflater().inflate(R.menu.menu_comment_select, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.copyRelayMenu:
                        ClipboardUtil.copy(context, "label1", selectedComment.getContent());
                        TipToast.show("复制成功", 3);
                        break;
                    case R.id.reportMenu:
                        if (LoginManager.getInstance().isLoggedIn()) {
                            showReportDialog(activity, 2);
                        } else {
                            LoginActivity.start(activity);
                        }
                        break;

                    case R.id.replayMenu:
                        new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onConfirm() {

                                replyToComment();

                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();

                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });
    }

    /**
     * Puts the input into reply mode: the hint names the selected comment's author, and focus and
     * the keyboard are moved to the field so typing can start at once.
     */
    private void replyToComment() {
        replyMode = true;
        mImgDetailCommentPush.setHint("回复@" + selectedComment.getNickname());
        mImgDetailCommentPush.setFocusable(true);
        mImgDetailCommentPush.setFocusableInTouchMode(true);
        mImgDetailCommentPush.requestFocus();
        showCommentInput();
    }

    /**
     * Set to true by replyToComment and cleared by clearReplyState, which does so only when the
     * input is empty.
     */
    boolean replyMode = false;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Only an empty input leaves reply mode, so half-typed text keeps its reply hint when the
     * keyboard is hidden.
     */
    public void clearReplyState() {
        if (TextUtil.isEmpty(mImgDetailCommentPush.getText().toString())) {
            replyMode = false;
            mImgDetailCommentPush.setHint("说点什么吧…");
        }
    }

    /**
     * Every path that hides the keyboard also tries to clear reply state, which keeps the hint
     * consistent with the input's contents.
     */
    private void hideCommentInput() {
        SoftKeyboardUtils.hideKeyboard(mImgDetailCommentPush, context);
        clearReplyState();
    }

    private void showCommentInput() {
        SoftKeyboardUtils.showKeyboard(mImgDetailCommentPush, context);
    }

}
