/*
 * Runs the screen of a swipeable image detail page. It holds a pager of image fragments, two
 * anchor bottom sheets (image details and comments) behind a dimming shadow, a social bar, and a
 * comment input with a reply mode. The activity pushes data in through bindImgDetail,
 * setupCommentList, appendComments and onCommentSent. The view calls back into the activity to
 * submit comments, load more of them and change the current position. It shares the activity's
 * currentPosition, imgIdList and detailArray. initPager must run before bindImgDetail or any sheet
 * click, because commentSheet and detailSheet are created there.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.DogatAdapter;
import com.telbelio.app.ahuitu.adapter.decoration.InsetDividerDecoration;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.CommentAloneItem;
import com.telbelio.app.ahuitu.model.bean.ImgDetail;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.search.SearchActivity;
import com.telbelio.app.ahuitu.ui.tabdiscover.topic.TopicDetailActivity;
import com.telbelio.app.ahuitu.util.ActionSheet;
import com.telbelio.app.ahuitu.util.ClipboardUtil;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.tip.TipToast;
import com.telbelio.app.ahuitu.util.ResourceUtil;
import com.telbelio.app.ahuitu.util.SoftKeyboardUtils;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.TextLengthWatcher;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.CircleTransform;
import com.telbelio.app.ahuitu.widget.GuidePopup;
import com.telbelio.app.ahuitu.widget.HackViewPager;
import com.telbelio.app.ahuitu.widget.LoadingFooter;
import com.telbelio.app.ahuitu.widget.NewTagGroup;
import com.telbelio.app.ahuitu.widget.TagGroup;
import com.telbelio.app.ahuitu.widget.dialog.ActionDialog;
import com.telbelio.app.ahuitu.widget.dialog.BaseDialog;
import com.telbelio.app.ahuitu.widget.bottomsheet.AnchorBottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * View layer for SociableImageActivity. It listens to pager page changes itself and receives
 * clicks on comment-list rows and their child views.
 */
public class SociableImageView extends BaseView<SociableImageActivity> implements ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.img_pager_view)
    HackViewPager mImgPagerView;
    @BindView(R.id.page_indicator_iv)
    TextView mPageIndicatorIv;
    @BindView(R.id.pic_infos_tv)
    TextView mPicInfosTv;
    @BindView(R.id.img_detail_rl)
    ImageView mImgDetailRl;
    @BindView(R.id.imag_head)
    ImageView mImagHead;
    @BindView(R.id.img_title_tv)
    TextView mImgTitleTv;
    @BindView(R.id.user_nick)
    TextView mUserNick;
    @BindView(R.id.user_follow_tv)
    TextView mUserFollowTv;
    @BindView(R.id.office_tag_iv)
    ImageView mOfficeTagIv;
    @BindView(R.id.prise_img)
    ImageView mPriseImg;
    @BindView(R.id.praise_count_tv)
    TextView mPraiseCountTv;
    @BindView(R.id.detail_praise_rl)
    RelativeLayout mDetailPraiseRl;
    @BindView(R.id.detail_collect_iv)
    ImageView mDetailCollectIv;
    @BindView(R.id.share_rl)
    ImageView mShareRl;
    @BindView(R.id.top_tilte_bar)
    RelativeLayout mTopTilteBar;
    @BindView(R.id.bottom_achor_drag)
    View mDetailAchorDrag;
    @BindView(R.id.label_tag_group)
    NewTagGroup mLabelTagGroup;
    @BindView(R.id.h_topic_tag)
    TextView mHTopicTag;
    @BindView(R.id.z_topic_tag)
    TextView mZTopicTag;
    @BindView(R.id.decode_num_tv)
    TextView mDecodeNumTv;
    @BindView(R.id.pixel_infos_tv)
    TextView mPixelInfosTv;
    @BindView(R.id.resolution_tv)
    TextView mResolutionTv;
    @BindView(R.id.size_info_tv)
    TextView mSizeInfoTv;
    @BindView(R.id.load_count_tv)
    TextView mLoadCountTv;
    @BindView(R.id.pic_index_tv)
    TextView mPicIndexTv;
    @BindView(R.id.comment_all_cnt)
    TextView mCommentAllCnt;
    @BindView(R.id.comment_rl)
    RecyclerView mCommentRl;
    @BindView(R.id.bottom_sheet_detail_ll)
    LinearLayout mBottomSheetDetailll;
    @BindView(R.id.comment_part_rl)
    RelativeLayout mCommentPartRl;
    @BindView(R.id.comment_cnt_iv)
    TextView mCommentCntIv;
    @BindView(R.id.img_detail_comment_push)
    EditText mImgDetailCommentPush;
    @BindView(R.id.can_edit_tv)
    TextView mCanEditTv;
    @BindView(R.id.btn_detail_comment_push)
    TextView mBtnDetailCommentPush;
    @BindView(R.id.bottom_sheet_comment_rl)
    RelativeLayout mBottomSheetCommentRl;
    @BindView(R.id.comment_shadow_view)
    View mCommentShadowView;
    @BindView(R.id.detail_shadow_view)
    View mDetailShadowView;
    @BindView(R.id.price_num_tv)
    TextView mPriceNumTv;
    @BindView(R.id.bottom_social_bar)
    LinearLayout mBottomSocialBar;

    /**
     * Created in initPager; its mutators edit activity.imgIdList, the same list the page indicator
     * in bindImgDetail counts.
     */
    ImagePagerAdapter imagePagerAdapter;
    /**
     * Built in initPager from the comment sheet layout and null before that; bindImgDetail and the
     * click handlers dereference it, so initPager has to run first.
     */
    AnchorBottomSheetBehavior commentSheet;
    /**
     * Built in initPager from the detail sheet layout; the detail shadow click null-checks it
     * because it can fire before initPager.
     */
    AnchorBottomSheetBehavior detailSheet;
    DogatAdapter commentAdapter;
    EditPageHelper pageHelper;
    /**
     * Overwritten on every child click in the comment list; submit passes it to
     * buildCommentParams, so a reply targets whichever row was touched last.
     */
    CommentAloneItem selectedComment;
    boolean fullScreen;
    BaseDialog popupDialog;
    /**
     * Stored by showPopupDialog; the report path passes 5.
     */
    int requestCode;
    /**
     * True from startReply until onCommentSent or restoreCommentHint clears it with an empty
     * input.
     */
    boolean replyMode = false;
    boolean hasCommentFocus;
    private GuidePopup keywordTipPopup;
    /**
     * Kept across calls so setupCommentList adds the divider decoration only once instead of
     * stacking one per call.
     */
    private InsetDividerDecoration commentDivider;

    @Override
    public int getLayoutId() {
        return R.layout.activity_social_view;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ViewClickHelper.setClickListeners(activity, mImagHead, mPriseImg, mDetailCollectIv, mUserNick, mUserFollowTv, mShareRl);

        // Making the shadow clickable lets it consume taps so they do not reach the pager or views
        // underneath while a sheet is open.
        mDetailShadowView.setClickable(true);
        mDetailShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4: collapse both sheets
                if (commentSheet != null) {
                    commentSheet.setState(AnchorBottomSheetBehavior.STATE_COLLAPSED);
                }
                if (detailSheet != null) {
                    detailSheet.setState(AnchorBottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        mCommentShadowView.setClickable(true);
        mCommentShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment shadow hides it and makes the comment sheet hideable again,
                // then clears and re-hints an empty input and closes the keyboard.
                if (mCommentShadowView.getVisibility() == View.VISIBLE) {
                    mCommentShadowView.setVisibility(View.GONE);
                    commentSheet.setHideable(true);
                }
                if (mImgDetailCommentPush != null) {
                    // Only an empty input is reset, so a half-written comment survives dismissing
                    // the shadow.
                    if (TextUtil.isEmpty(mImgDetailCommentPush.getText().toString())) {
                        mImgDetailCommentPush.setText("");
                        mImgDetailCommentPush.setHint("说点什么吧…");
                    }
                    hideKeyboard();
                }
            }
        });

        pageHelper = new EditPageHelper(rootView);
        mImgDetailCommentPush.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Records whether the comment input currently has focus.
                hasCommentFocus = hasFocus;
            }
        });

        mImgDetailCommentPush.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Any inserted chunk containing a special character is dropped whole: pasting a
                // string with one such character inserts nothing and shows a toast. Returning the
                // source keeps the input unchanged.
                if(TextUtil.containsSpecialChars(charSequence)){
                    ToastUtil.show(activity,"不允许输入特殊符号！");
                    return "";
                }else {
                    return charSequence;
                }
            }
        }});
        mImgDetailCommentPush.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                Log.e("qwe", "qwe" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor normally.
                return false;
            }
        });
        mImgDetailCommentPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The 160 limit matches the length check done at submit time; the counter label is shown
        // or hidden through the watcher's callbacks.
        mImgDetailCommentPush.addTextChangedListener(new TextLengthWatcher(160, new TextLengthWatcher.TextLengthListener() {
            @Override
            public void onShowCount(int count) {
                mCanEditTv.setVisibility(View.VISIBLE);
                mCanEditTv.setText(count + "");
            }

            @Override
            public void onHideCount(int count) {
                mCanEditTv.setVisibility(View.GONE);
            }
        }));
        // throttleFirst keeps only the first tap in each one-second window, so a double tap sends
        // one confirmation sheet and one comment.
        RxView.clicks(mBtnDetailCommentPush).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing the disposable to the activity ties the click subscription to the
                // activity's disposal.
                activity.addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onConfirm() {
                        // The confirmed text is trimmed first, then checked in order: over 160
                        // characters, contains emoji, empty. Only text passing all three is
                        // submitted.
                        String content = mImgDetailCommentPush.getText().toString().trim();
                        if (content.length() > 160) {
                            ToastUtil.show(GlobalParam.getAppContext(), "字数不能超过160个");
                            return;
                        }
                        if (TextUtil.containsEmoji(content)){
                            ToastUtil.show(rootView.getContext(), ResourceUtil.getString(R.string.str_isEmoji_error));
                            return;
                        }
                        if (!TextUtils.isEmpty(content)) {
                            hideKeyboard();
                            // hideKeyboard runs restoreCommentHint, which leaves reply mode alone
                            // here because the input is not empty; the reply target in
                            // selectedComment reaches buildCommentParams.
                            activity.submitComment(activity.buildCommentParams(content, selectedComment));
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
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
        mCommentPartRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the comment sheet with shadow shown and social bar hidden before
                // expanding, so the detail sheet is GONE while comments are open.
                updateViewVisibility(true, true);
                // 3: expand
                commentSheet.setState(AnchorBottomSheetBehavior.STATE_EXPANDED);

            }
        });
        mImgDetailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the comment path but for the detail sheet; the keyword tip is shown on
                // first open only, as controlled by showKeywordTip.
                updateViewVisibility(false, true);
                showKeywordTip();
                // 3: expand
                detailSheet.setState(AnchorBottomSheetBehavior.STATE_EXPANDED);

            }
        });
    }

    /**
     * Sets up the pager over activity.imgIdList and wires both bottom sheets; must run before
     * bindImgDetail, which may expand commentSheet.
     */
    public void initPager() {
        imagePagerAdapter = new ImagePagerAdapter(activity.getSupportFragmentManager());
        mImgPagerView.setAdapter(imagePagerAdapter);
        mImgPagerView.setOnPageChangeListener(this);
        // The listener is attached before selecting the start page, so onPageSelected may fire
        // here; its position guard stops a redundant showDetail for the already current position.
        mImgPagerView.setCurrentItem(activity.currentPosition);
        // Keeps two pages on each side alive, so nearby images are not re-created when swiping
        // back and forth.
        mImgPagerView.setOffscreenPageLimit(2);

        commentSheet = AnchorBottomSheetBehavior.from(mBottomSheetCommentRl);
        commentSheet.setBottomSheetCallback(new AnchorBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int oldState, int newState) {
                LogHelper.Logger.debug("slide_state_", "change = " + newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                LogHelper.Logger.debug("slide_state_", "offset = " + slideOffset);
                // Offset 0 restores the resting layout with the comment container, anchor and
                // social bar visible. A positive offset switches to the open layout of the comment
                // sheet.
                if (slideOffset == 0) {
                    updateViewVisibility(true, false);
                } else if (slideOffset > 0) {
                    updateViewVisibility(true, true);
                }
            }
        });
        detailSheet = AnchorBottomSheetBehavior.from(mBottomSheetDetailll);
        detailSheet.setBottomSheetCallback(new AnchorBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int oldState, int newState) {
                LogHelper.Logger.debug("slide_state_", "change = " + newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                LogHelper.Logger.debug("slide_state_", "offset = " + slideOffset);
                // At offset 0 the detail sheet also hands back to the comment container (comment =
                // true), so collapsing details returns to the default layout.
                if (slideOffset == 0) {
                    updateViewVisibility(true, false);
                } else if (slideOffset > 0) {
                    updateViewVisibility(false, true);
                }
            }
        });

    }

    /**
     * comment picks which sheet container is VISIBLE (the other goes GONE); visible says whether a
     * sheet is open. Example: (true, true) shows the comment sheet and shadow and hides anchor and
     * social bar, while (true, false) shows comment sheet, anchor and bar and hides the shadow.
     */
    private void updateViewVisibility(boolean comment, boolean visible) {

        mBottomSheetCommentRl.setVisibility(comment ? View.VISIBLE : View.GONE);
        mBottomSheetDetailll.setVisibility(!comment ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the anchor and social bar's space in the layout, so
        // nothing shifts while a sheet is open.
        mDetailAchorDrag.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);

        mBottomSocialBar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        mDetailShadowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

    }

    public void bindImgDetail(final ImgDetail imgDetail, boolean hasCollected) {

        // A null detail leaves every view as it was.
        if (imgDetail == null)
            return;
        // The avatar URL is a string resource followed by the user id and is loaded cropped to a
        // circle.
        String urlavatar = context.getString(R.string.urlavatar) + imgDetail.getUserid();
        Glide.with(context).load(urlavatar).transform(new CircleTransform(context)).into(mImagHead);
        mImgTitleTv.setText(imgDetail.getPicname());
        mUserNick.setText(imgDetail.getUsername() + "");
        mPriceNumTv.setText("¥" + imgDetail.getPicprice());

        // The office badge shows only when GlobalParam.isSensitiveKeyword returns true for the
        // user id as a string.
        if (GlobalParam.getInstance().isSensitiveKeyword(imgDetail.getUserid()+"")){
            mOfficeTagIv.setVisibility(View.VISIBLE);
        }else {
            mOfficeTagIv.setVisibility(View.GONE);
        }

        // Names longer than 12 characters are cut to 12 plus "... | ¥price"; a 15-character name
        // keeps its first 12. Shorter or empty names are shown in full with the price.
        if (!TextUtil.isEmpty(imgDetail.getPicname()) && imgDetail.getPicname().length() > 12)
            mPicInfosTv.setText(imgDetail.getPicname().substring(0, 12) + "... | ¥" + imgDetail.getPicprice());
        else
            mPicInfosTv.setText((TextUtil.isEmpty(imgDetail.getPicname()) ? "" : imgDetail.getPicname()) + " | ¥" + imgDetail.getPicprice());
        // The indicator is 1-based: currentPosition 2 of 7 images shows "3/7". A single image
        // hides it with INVISIBLE, keeping its space.
        int size = activity.imgIdList.size();
        if (size == 1){
            mPageIndicatorIv.setVisibility(View.INVISIBLE);
        }else {
            mPageIndicatorIv.setVisibility(View.VISIBLE);
            mPageIndicatorIv.setText(activity.currentPosition + 1 + "/" + activity.imgIdList.size());
        }

        // The follow button is hidden on the viewer's own images by comparing the image's user id
        // with the logged-in user id.
        if (imgDetail.getUserid() == LoginManager.getInstance().getUserId()) {
            mUserFollowTv.setVisibility(View.INVISIBLE);
        } else {
            mUserFollowTv.setVisibility(View.VISIBLE);
        }
        setFollowState(imgDetail.getFollow());
        setCollectState(hasCollected);
        // Only prasie == 1 counts as praised; any other value shows the unpraised icon.
        setPraiseState(imgDetail.getPrasie() == 1);
        setPraiseCount(imgDetail.getPrasiecount());


        // Keywords are parsed by DetailApi and rendered as tags; tapping one opens search with
        // that keyword under the "detatil_search_kw" extra.
        mLabelTagGroup.setTags(DetailApi.parseKeywords(imgDetail.getKw()));
        mLabelTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String keyword) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("detatil_search_kw", keyword);
                context.startActivity(intent);
            }
        });
        // Each topic tag is shown only when its name is non-empty, so an image with neither shows
        // no topic row entries.
        if (!TextUtil.isEmpty(imgDetail.getGraphicname())) {
            mHTopicTag.setVisibility(View.VISIBLE);
            mHTopicTag.setText("图文 | " + imgDetail.getGraphicname());
        } else {
            mHTopicTag.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(imgDetail.getTopicname())) {
            mZTopicTag.setVisibility(View.VISIBLE);
            mZTopicTag.setText("专题 | " + imgDetail.getTopicname());
        } else {
            mZTopicTag.setVisibility(View.GONE);
        }

        mCommentCntIv.setText(imgDetail.getCmtcount() + "");
        mCommentAllCnt.setText("全部评论（" + imgDetail.getCmtcount() + "）");


        mZTopicTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                // The topic id is passed as an Integer built from getTid().
                intent.putExtra("topic_id", Integer.valueOf(imgDetail.getTid()));
                context.startActivity(intent);
                //参考点击专题tag进入专题详情界面
            }
        });
        mHTopicTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GraphicsDetailActivity.launch(context, "" + imgDetail.getGraphicid(), false);

            }
        });
        mDecodeNumTv.setText("" + imgDetail.getCode());
        mDecodeNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the code as currently displayed, trimmed, rather than re-reading it from
                // imgDetail.
                ClipboardUtil.copy(context, "label1", mDecodeNumTv.getText().toString().trim());
                TipToast.show("复制成功", 3);
            }
        });
        // Width and height are joined with "*", for example 1920*1080.
        mPixelInfosTv.setText(imgDetail.getPwidth() + "*" + imgDetail.getPheight());
        mResolutionTv.setText(imgDetail.getDpi() + "dpi");
        mLoadCountTv.setText("" + imgDetail.getDown());
        // The raw size is formatted by FileUtil.getFileSize before display.
        mSizeInfoTv.setText("" + FileUtil.getFileSize(imgDetail.getPsize()));
        mPicIndexTv.setText("" + imgDetail.getExt());

        // When the activity asked for comments first, the comment sheet opens right after binding,
        // which needs commentSheet from initPager.
        if (activity.expandComment) {
            commentSheet.setState(AnchorBottomSheetBehavior.STATE_EXPANDED);
        }

    }

    /**
     * The 10 is the threshold between the two calls: a batch of 9 calls loadMoreEnd(), a batch of 10 or more
     * calls loadMoreComplete(). An empty batch takes the else branch.
     */
    public void appendComments(List<CommentAloneItem> comments) {
        Log.e("loadmore", comments.size() + " ");
        if (comments.size() > 0 && null != commentAdapter) {
            commentAdapter.addData(comments);
            if (comments.size() < 10) {
                commentAdapter.loadMoreEnd();
            } else {
                commentAdapter.loadMoreComplete();
            }
        } else {
            commentAdapter.loadMoreEnd();
            commentAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * Only turns off further load-more requests; data already in the list stays.
     */
    public void stopLoadMore() {
        if (null != commentAdapter)
            commentAdapter.setEnableLoadMore(false);
    }

    public void closeCommentInput() {
        hideKeyboard();
    }

    /**
     * Always clears the input, reply mode and keyboard; only a successful send reloads comments
     * and bumps the count. Example: cmtcount 4 becomes 5, and both labels show 5.
     */
    public void onCommentSent(boolean success) {
        replyMode = false;
        mImgDetailCommentPush.setText("");
        mImgDetailCommentPush.setHint("说点什么吧…");
        hideKeyboard();
        if (success) {
            activity.loadComments(true);
            // The count lives in activity.detailArray at the current position, so the bump
            // persists if the page is rebound; a missing entry skips the label update.
            if (activity.detailArray.get(activity.currentPosition) != null) {
                int commentCount = activity.detailArray.get(activity.currentPosition).getCmtcount();
                activity.detailArray.get(activity.currentPosition).setCmtcount(++commentCount);

                mCommentCntIv.setText(activity.detailArray.get(activity.currentPosition).getCmtcount() + "");
                mCommentAllCnt.setText("全部评论（" + activity.detailArray.get(activity.currentPosition).getCmtcount() + "）");


            }
        }
    }


    /**
     * Creates a fresh adapter on each call, replacing any previous list. Load-more requests go to
     * activity.loadMoreComments.
     */
    public void setupCommentList(List<CommentAloneItem> comments) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mCommentRl.setLayoutManager(layoutManager);
        commentAdapter = new DogatAdapter(comments);
        commentAdapter.setEmptyView(R.layout.view_comment_empty, (ViewGroup) mCommentRl.getParent());
        int padding = (int) context.getResources().getDimension(R.dimen.dimen_100_dip);
        Drawable divider = rootView.getResources().getDrawable(R.drawable.np_divider);
        // The divider is inset by the 100dip dimension on one side and added once for the lifetime
        // of this view.
        if (commentDivider == null) {
            commentDivider = new InsetDividerDecoration(activity, 1, 1, divider, padding, 0, false);
            mCommentRl.addItemDecoration(commentDivider);
        }
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setLoadMoreView(new LoadingFooter());
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                activity.loadMoreComments();
            }
        }, mCommentRl);
        // Per the adapter library, load-more is switched off when the first page does not fill the
        // RecyclerView, so a short list does not trigger a request.
        commentAdapter.disableLoadMoreIfNotFullPage(mCommentRl);
        mCommentRl.setAdapter(commentAdapter);
    }

    /**
     * Enters reply mode for selectedComment. The hint names its nickname, and the input is made
     * focusable, focused and given the keyboard so typing can start at once.
     */
    private void startReply() {
        replyMode = true;
        mImgDetailCommentPush.setHint("回复@" + selectedComment.getNickname());
        mImgDetailCommentPush.setFocusable(true);
        mImgDetailCommentPush.setFocusableInTouchMode(true);
        mImgDetailCommentPush.requestFocus();
        showKeyboard();
    }

    /**
     * Leaves reply mode only when the input is empty; with text still typed, the reply target and
     * hint stay after the keyboard closes.
     */
    public void restoreCommentHint() {
        if (TextUtil.isEmpty(mImgDetailCommentPush.getText().toString())) {
            replyMode = false;
            mImgDetailCommentPush.setHint("说点什么吧…");
        }
    }

    /**
     * Returns 1 for praised and 0 for not, matching the icon just set.
     */
    public int setPraiseState(boolean hasPraise) {
        int newCount;
        if (hasPraise) {
            mPriseImg.setImageResource(R.mipmap.icon_action_like_sel);
            newCount = 1;
        } else {
            mPriseImg.setImageResource(R.mipmap.icon_action_like_nor_w);
            newCount = 0;
        }
        return newCount;
    }

    /**
     * Same 1/0 return as setPraiseState, for the collect icon.
     */
    public int setCollectState(boolean follow) {
        int newCount;
        if (follow) {
            mDetailCollectIv.setImageResource(R.mipmap.icon_action_favorite_sel);
            newCount = 1;
        } else {
            mDetailCollectIv.setImageResource(R.mipmap.icon_action_favorite_nor);
            newCount = 0;
        }
        return newCount;
    }

    /**
     * 0 shows the follow style with icon, 1 shows the followed style without icon; any other value
     * leaves the button unchanged.
     */
    public void setFollowState(int followState) {
        Drawable drawableFollow = context.getResources().getDrawable(R.mipmap.icon_btn_follow);
        // Bounds are set by hand because setCompoundDrawables draws the drawable at its current
        // bounds, unlike the WithIntrinsicBounds variant.
        drawableFollow.setBounds(0, 0, drawableFollow.getMinimumWidth(), drawableFollow.getMinimumHeight());
        if (followState == 0) {
            mUserFollowTv.setTextColor(Color.parseColor("#F5A623"));
            mUserFollowTv.setBackground(context.getResources().getDrawable(R.drawable.follow_img_add));
            mUserFollowTv.setText("关注");
            mUserFollowTv.setCompoundDrawables(drawableFollow, null, null, null);
        } else if (followState == 1) {
            mUserFollowTv.setCompoundDrawables(null, null, null, null);
            mUserFollowTv.setTextColor(Color.parseColor("#BFBFBF"));
            mUserFollowTv.setBackground(context.getResources().getDrawable(R.drawable.follow_added));
            mUserFollowTv.setText("已关注");
        }
    }

    /**
     * A count of 0 hides the number with INVISIBLE, so the praise icon keeps its position.
     */
    public void setPraiseCount(int cnt) {
        if (cnt != 0) {
            mPraiseCountTv.setVisibility(View.VISIBLE);
            mPraiseCountTv.setText("" + cnt);
        } else {
            mPraiseCountTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every keyboard hide also runs restoreCommentHint, so an emptied input drops reply mode
     * whenever the keyboard closes.
     */
    private void hideKeyboard() {
        SoftKeyboardUtils.hide(mImgDetailCommentPush, context);
        restoreCommentHint();
    }

    private void showKeyboard() {
        SoftKeyboardUtils.show(mImgDetailCommentPush, context);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Set for every child click before the switch, so both the menu and the avatar path use
        // the row at this position.
        selectedComment = (CommentAloneItem) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.menu_item_iv:
                showCommentMenu(view);
                break;
            case R.id.user_image:
                CommentAloneItem item = (CommentAloneItem) adapter.getData().get(position);
                // The profile opens with type 1 and the commenter's id and nickname.
                UserNavigator.openUserProfile(activity, 1, "" + item.getUserid(), item.getNickname());
                break;
        }
    }

    /**
     * Entering full screen hides the comment sheet at once. Leaving it shows the sheet again only
     * after 100 ms, while the title bar, anchor, info text and social bar toggle immediately.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            mBottomSheetCommentRl.setVisibility(View.GONE);
        } else {
            mBottomSheetCommentRl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBottomSheetCommentRl.setVisibility(View.VISIBLE);
                }
            }, 100);
        }

        // The detail sheet is hidden both ways; after leaving full screen it stays GONE until a
        // sheet is opened again.
        mBottomSheetDetailll.setVisibility(View.GONE);
        mTopTilteBar.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
        mDetailAchorDrag.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
        mPicInfosTv.setVisibility(fullScreen ? View.INVISIBLE : View.VISIBLE);
        mBottomSocialBar.setVisibility(fullScreen?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only a real change of position updates the activity and calls activity.showDetail(null);
     * reselecting the current page does nothing.
     */
    @Override
    public void onPageSelected(int position) {
        LogHelper.Logger.debug("page_position_page", position + "");
        if (activity.currentPosition != position) {
            activity.currentPosition = position;
            activity.showDetail(null);
        }
    }


    /**
     * Opens the popup menu for the row saved in selectedComment: copy its text, reply after a
     * confirmation sheet, or report.
     */
    public void showCommentMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_comment_select, popupMenu.getMenu());
        popupMenu.show();

        // Attaching the listener after show() still works, because menu item clicks only arrive
        // after the user taps.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.copyRelayMenu:
                        ClipboardUtil.copy(context, "label1", selectedComment.getContent());
                        TipToast.show("复制成功", 3);
                        return true;
                    case R.id.replayMenu:
                        new ActionSheet(activity, new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onConfirm() {
                                startReply();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                        return true;
                    case R.id.reportMenu:
                        // Reporting needs a logged-in user; otherwise the login screen opens and
                        // no dialog is shown.
                        if (LoginManager.getInstance().isLogin()) {
                            showPopupDialog(activity, 5);
                        } else {
                            LoginActivity.start(activity);
                        }
                        return true;

                }
                return false;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

    }


    /**
     * The activity is passed in as the click listener, so dialog button taps go back to it; the
     * window manager is set after show().
     */
    public void showPopupDialog(View.OnClickListener onClickListener, int requestCode) {
        this.requestCode = requestCode;
        popupDialog = new ActionDialog(context, onClickListener);
        popupDialog.show();
        popupDialog.setWindowManager(activity.getWindowManager());
    }

    /**
     * Controlled by the "first_keywords_knock" preference, which defaults to true. A second call
     * while the tip is showing dismisses it instead of showing it again.
     */
    public void showKeywordTip() {
        if ((Boolean) PreferenceUtil.get(activity, "first_keywords_knock", true)) {
            if (keywordTipPopup != null && keywordTipPopup.isShowing()) {
                keywordTipPopup.dismiss();
                return;
            }
            if (keywordTipPopup == null) {
                keywordTipPopup = new GuidePopup(context, R.layout.menu_pop_top);
            }
            // The 200 ms delay lets the detail sheet lay out before the tag group's top is read.
            mLabelTagGroup.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    // 获取Activity的根视图
                    View rootView = activity.getWindow().getDecorView();
                    // 获取视图根布局的显示区域
                    rootView.getWindowVisibleDisplayFrame(rect);
                    // 获取上下文视图的顶部坐标, 也就是状态栏的高度
                    int statusBarHeight = rect.top;
                    // The y offset is the status bar height, taken from the window's visible frame
                    // top, plus the tag group's top.
                    keywordTipPopup.showAtLocation(mLabelTagGroup, Gravity.TOP | Gravity.LEFT, 0, statusBarHeight + mLabelTagGroup.getTop());
                    // The flag is cleared only when the tip actually shows, so later detail opens
                    // skip it.
                    PreferenceUtil.put(activity, "first_keywords_knock", false);
                }
            }, 200);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages are backed by activity.imgIdList, so the list and the page count always match. Each
     * mutator notifies the pager right after editing the list.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Edits are skipped once the activity is finishing, so a closing screen is not
         * re-populated.
         */
        public void clearImages() {
            if (!activity.isFinishing()) {
                activity.imgIdList.clear();
                notifyDataSetChanged();
            }
        }

        public final void addImage(String imageUrl) {
            if (!activity.isFinishing()) {
                activity.imgIdList.add(imageUrl);
                notifyDataSetChanged();
            }
        }

        public final void addImages(ArrayList<String> imageUrls) {
            if (!activity.isFinishing()) {
                activity.imgIdList.addAll(imageUrls);
                notifyDataSetChanged();
            }
        }

        /**
         * Inserting at 0 shifts every existing position; POSITION_NONE in getItemPosition makes
         * the pager rebuild pages instead of showing old fragments at new indexes.
         */
        public final void prependImages(ArrayList<String> imageUrls) {
            if (!activity.isFinishing()) {
                activity.imgIdList.addAll(0, imageUrls);
                notifyDataSetChanged();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // A new ImageFragment is built from the image entry and its position each time the
            // pager asks for a page.
            return ImageFragment.newInstance(activity.imgIdList.get(position), position);
        }

        @Override
        public int getCount() {
            return activity.imgIdList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // An exception from the base destroyItem is printed and not rethrown, so removing a
            // page never crashes the pager.
            try {
                super.destroyItem(container, position, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every fragment as gone makes each notifyDataSetChanged recreate all
            // visible pages, trading speed for correct positions after list edits.
            return POSITION_NONE;
        }
    }

}
