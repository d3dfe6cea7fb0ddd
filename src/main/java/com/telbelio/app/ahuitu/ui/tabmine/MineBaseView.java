/*
 * Backs the "mine" tab screen. It inflates fragment_mine, binds its widgets by id through the
 * BindView annotations, and sends clicks from the listed rows, avatar and nickname to the shared
 * clickDelegate. Public setters push in the user's counts, verification label and notice dots, and
 * dialog helpers show MyDialog popups. Two kinds of state persist across calls: the dialog fields
 * keep the dialog shown most recently, and the notice flags build up so the combined info dot
 * reflects several notice types together. Every setter uses bound views, so binding must have run
 * before any setter is called.
 */
package com.telbelio.app.ahuitu.ui.tabmine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ViewClickHelper;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.model.bean.UserInforPlus;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.widget.MyDialog;

public class MineBaseView extends BaseView {

    /**
     * Holds the permission dialog shown most recently; both button handlers read this field when
     * clicked, so it must be assigned before show().
     */
    private MyDialog mPermissionDialog;
    /**
     * Shared by showConfirmDialog and showBindPhoneDialog, each of which overwrites it, so
     * dismissBindPhoneDialog closes whichever of the two was created last.
     */
    private MyDialog mBindPhoneDialog;//绑定手机号Dialog

    @BindView(R.id.mine_bg_iv)
    SimpleDraweeView mMineBgIv;//我的背景
    @BindView(R.id.vertify_status_rl)
    RelativeLayout mVertifyStatusRl;//前往认证
    @BindView(R.id.feed_back_rl)
    RelativeLayout mFeedBackRl;
    @BindView(R.id.feed_back_tv)
    TextView mFeedBackTv;
    @BindView(R.id.user_info_tv)
    TextView mUserInfoTv;
    @BindView(R.id.verify_status_tv)
    TextView mVerifyStatusTv;
    @BindView(R.id.round_head_iv)
    SimpleDraweeView mRoundHeadIv;
    @BindView(R.id.mine_nick_tv)
    TextView mMineNickTv;
    @BindView(R.id.per_grp_count)
    TextView mPerGrpCount;
    @BindView(R.id.per_follow_count)
    TextView mPerFollowCount;
    @BindView(R.id.per_fans_count)
    TextView mPerFansCount;
    @BindView(R.id.per_pic_count)
    TextView mPerPicCount;
    @BindView(R.id.pic_status_ll)
    LinearLayout mPicStatusLl;//我的图片
    @BindView(R.id.graph_status_ll)
    LinearLayout mGraphStatusLl;//我的图文
    @BindView(R.id.focus_status_ll)
    LinearLayout mFocusStatusLl;//我的关注
    @BindView(R.id.fan_status_ll)
    ConstraintLayout mFanStatusLl;//我的粉丝
    @BindView(R.id.record_layout)
    RelativeLayout mRecordLayout;//最近访客
    @BindView(R.id.per_letter_layout)
    RelativeLayout mPerLetterLayout;//我的私信
    @BindView(R.id.comment_layout)
    RelativeLayout mCommentLayout;//我的评论
    @BindView(R.id.info_layout)
    RelativeLayout mInfoLayout;//消息
    @BindView(R.id.account_layout)
    RelativeLayout mAccountLayout;
    @BindView(R.id.collect_layout)
    RelativeLayout mCollectLayout;
    @BindView(R.id.mine_settiing_lt)
    RelativeLayout mMineSettiingLt;//设置

    @BindView(R.id.pletter_red_view)
    View mPletterRedView;
    @BindView(R.id.user_pletter_tv)
    TextView mUserPletterTv;
    @BindView(R.id.comment_red_view)
    View mCommentRedView;
    @BindView(R.id.user_comment_tv)
    TextView mUserCommentTv;
    @BindView(R.id.info_red_view)
    View mInfoRedView;
    @BindView(R.id.feedback_red_view)
    View mFeedbackRedView;
    @BindView(R.id.info_detail_tv)
    TextView mInfoDetailTv;

    @BindView(R.id.new_fan_red_view)
    View mNewFanRedView;//新增的粉丝

    /**
     * Flags for the summary notice, one per n_type code, kept between setRedDotVisible calls so
     * one update cannot hide a dot that another type still needs.
     */
    private boolean mHasNewInvite;
    private boolean mHasNewAt;
    private boolean mHasNewFollow;
    private boolean mHasNewSystem;
    private boolean mHasNewReply;
    private boolean mHasNewVisitor;
    private boolean mHasNewGift;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        // Every listed view gets the same clickDelegate, so a new clickable row works only once it
        // is added here; mFeedBackTv is not listed, while its container mFeedBackRl is.
        ViewClickHelper.setOnClickListener(clickDelegate,
               mPicStatusLl,//我的图片
               mGraphStatusLl,//我的图文
               mFocusStatusLl,//我的关注
                mPerLetterLayout,//我的私信
                mCommentLayout,//我的评论
                mVertifyStatusRl,//前往认证
               mFanStatusLl,//我的粉丝
                mRoundHeadIv,//头像
                mMineNickTv,//昵称
               mInfoDetailTv,//查看个人信息 text
                mAccountLayout,//我的账户
                mRecordLayout,//最近访客
                mInfoLayout, //消息
                mCollectLayout,
                mMineSettiingLt, //设置
                mFeedBackRl);
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(String username,UserInforPlus userInforPlus) {
        // userInforPlus must be non-null, since each count is read from it with no check.
        mMineNickTv.setText(username);
        // Appending "" makes each count a String before setText, so a number is shown as text
        // rather than passed to the setText overload that takes a resource id.
        mPerPicCount.setText(userInforPlus.getPicnum() + "");
        mPerGrpCount.setText(userInforPlus.getGraphicnum() + "");
        mPerFollowCount.setText(userInforPlus.getFollownum() + "");
        mPerFansCount.setText(userInforPlus.getFansnum() + "");
    }


    /**
     * Makes the label visible and sets its text by code: 1, 2, 0 and both 3 and 4 each pick a
     * label. Any other value leaves the label's visibility and text as they were.
     */
    public void setVerifyStatus(int verifyStatus) {
        if (verifyStatus == 1) {
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("已认证");
        } else if (verifyStatus == 2) {
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("缺少信息");
        } else if (verifyStatus == 3 || verifyStatus == 4) {
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("认证未通过");
        } else if (verifyStatus == 0) {
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("未认证");
        }
    }

    /**
     * 系统访问权限弹窗
     */
    public void showPermissionDialog(String permissionName) {
        // Each call builds a new dialog and replaces the field. The click handlers dismiss
        // whatever the field holds at click time. permissionName fills the placeholder in
        // str_permission_dialog.
        mPermissionDialog = new MyDialog.DialogBuilder(context)
                .setTitle("缺少权限")
                .setMessage(getContext().getResources().getString(R.string.str_permission_dialog, permissionName))
                .setPositiveButton(getContext().getResources().getString(R.string.str_premission_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                        mPermissionDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPermissionDialog.dismiss();
                    }
                }).create();
        mPermissionDialog.show();
    }

    /**
     * The caller's listeners go straight to the buttons; the resulting dialog lands in
     * mBindPhoneDialog, so dismissBindPhoneDialog also closes it.
     */
    public void showConfirmDialog(String title, String content, String ok, String cancel,
                                  View.OnClickListener okClickListener, View.OnClickListener cancelListener) {
        mBindPhoneDialog = new MyDialog.DialogBuilder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(ok, okClickListener)
                .setNegativeButton(cancel, cancelListener)
                .create();
        mBindPhoneDialog.show();
    }

    public void showBindPhoneDialog(Activity activity) {
        // A single-button dialog: the title and the negative button are passed as null.
        mBindPhoneDialog = new MyDialog.DialogBuilder(context)
                .setTitle(null)
                .setMessage("身份认证先要绑定手机号！")
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before navigating, so it is no longer showing
                        // over the screen the navigation opens.
                        mBindPhoneDialog.dismiss();
                        UserNavigator.navigate(1, activity, 0);
                    }
                })
                .setNegativeButton(null, null)
                .create();
        mBindPhoneDialog.show();
    }

    /**
     * Null check covers the case where neither dialog has been created yet; otherwise it dismisses
     * the dialog created last.
     */
    public void dismissBindPhoneDialog() {
        if (mBindPhoneDialog != null) {
            mBindPhoneDialog.dismiss();
        }
    }

    /**
     * COMMENT, PER_LETTER, FEEDBACK and FANS map straight to one dot each, while SUM_NOTICE goes
     * through the stored flags. Hiding uses INVISIBLE, so the dot keeps its space in the layout.
     * NoticeType values with no case change nothing.
     */
    public void setRedDotVisible(NoticeType type, boolean ifShow, int n_type) {
        switch (type) {
            case COMMENT:
                mCommentRedView.setVisibility(ifShow ? View.VISIBLE : View.INVISIBLE);
                break;
            case PER_LETTER:
                mPletterRedView.setVisibility(ifShow ? View.VISIBLE : View.INVISIBLE);
                break;
            case SUM_NOTICE:
                // Only the five codes listed store a flag; an unknown n_type stores nothing, but
                // the info dot is still recomputed from the existing flags.
                switch (n_type) {
                    case 111:
                        mHasNewReply = ifShow;
                        break;
                    case 112:
                        mHasNewFollow = ifShow;
                        break;
                    case 113:
                        mHasNewAt = ifShow;
                        break;
                    case 114:
                        mHasNewSystem = ifShow;
                        break;
                    case 101:
                        mHasNewInvite = ifShow;
                        break;
                    default:
                        break;
                }
                // Only system, follow, at and invite flags feed the info dot. For example, after
                // (SUM_NOTICE, true, 112) then (SUM_NOTICE, false, 114), mHasNewFollow is still
                // true, so the dot stays visible. A 111 update sets mHasNewReply but has no effect
                // on this dot.
                boolean infoShow = mHasNewSystem || mHasNewFollow || mHasNewAt || mHasNewInvite;
                mInfoRedView.setVisibility(infoShow ? View.VISIBLE : View.INVISIBLE);
                break;
            case FEEDBACK:
                mFeedbackRedView.setVisibility(ifShow ? View.VISIBLE : View.INVISIBLE);
                break;
            case FANS:
                mNewFanRedView.setVisibility(ifShow ? View.VISIBLE : View.INVISIBLE);
                break;
        }

    }

    /**
     * 打开设置
     */
    protected void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus this app's package name points the app-details settings
        // screen at this app, where the user can grant the missing permission.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }
}
