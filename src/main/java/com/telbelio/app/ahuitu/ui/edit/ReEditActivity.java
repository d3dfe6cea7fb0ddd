/*
 * Shows a picture whose review was rejected: its title, price, notes, rejection reason, authority,
 * code and keywords. From here the user can start editing it again. onCreate binds the views,
 * reads the PicVerify from the "edit_pic" intent extra and fills the screen. The submit button
 * marks the picture as re-edited and checks the session's certification, sign and company states.
 * Only a certified user whose sign state is not -1 goes on to PicEditActivity; other states open a
 * MyDialog explaining what to do.
 */
package com.telbelio.app.ahuitu.ui.edit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;

public class ReEditActivity extends AppCompatActivity {
    @BindView(R.id.btn_title_left)
    ImageView mBtnTitleLeft;
    @BindView(R.id.image_cell)
    ImageView mImageCell;
    @BindView(R.id.title_bar_info)
    TextView mTitleBarInfo;
    @BindView(R.id.btn_title_right)
    ImageView mBtnTitleRight;
    @BindView(R.id.infos_title)
    TextView mInfosTitle;
    @BindView(R.id.tv_re_edit_title)
    TextView mTvReEditTitle;
    @BindView(R.id.tv_re_edit_price)
    TextView mTvReEditPrice;
    @BindView(R.id.tv_re_edit_detail)
    TextView mTvReEditDetail;
    @BindView(R.id.tv_re_edit_reson)
    TextView mTvReEditReson;
    @BindView(R.id.tv_re_edit_auth)
    TextView mTvReEditAuth;
    @BindView(R.id.tv_re_edit_tag)
    TextView mTvReEditTag;
    @BindView(R.id.tv_re_edit_code)
    TextView mTvReEditCode;
    @BindView(R.id.bottom_submit)
    TextView mBottomSubmit;
    /**
     * Replaced on each showDialog call; the button listeners dismiss whichever dialog this field
     * holds when they are clicked.
     */
    private MyDialog dialog;  //定义dialog
    private PicVerify picVerify;            //待审核的作品


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tv_info);
        // Binding has to happen before bindPicInfo, which writes to these fields.
        ButterKnife.bind(ReEditActivity.this);
        //加载待修改的图片信息
        loadPicFromIntent();
        //绑定页面数据
        bindPicInfo();

    }

    private void loadPicFromIntent() {
        Intent intent = getIntent();
        // Yields null when the intent has no "edit_pic" extra. bindPicInfo then sets only the
        // title-bar button and the submit text.
        picVerify = (PicVerify) intent.getSerializableExtra("edit_pic");
    }

    private void bindPicInfo() {
        mBtnTitleRight.setVisibility(View.INVISIBLE);
        //修改提交按钮的内容
        mBottomSubmit.setText("修改作品");
        if (picVerify != null) {
            //加载布局信息
            loadImage(picVerify.getPrc_url());
            //获取的标题数据
            mTitleBarInfo.setText(picVerify.getPic_name());
            //获取相应的驳回原因
            mTvReEditReson.setText(picVerify.getReform_reson());

            // The title is wrapped in 《》 title marks.
            mTvReEditTitle.setText("《" + picVerify.getPic_name() + "》");
            // The price is placed into the str_re_eit_price format through getFormattedString, and
            // the custom typeface from WelcomeActivity is applied next.
            mTvReEditPrice.setText(this.getFormattedString(picVerify.getPic_price(), R.string.str_re_eit_price));

            mTvReEditPrice.setTypeface(WelcomeActivity.sTypeface);
            String tag_description = picVerify.getTag_description();
            // Blank notes, or the literal text "null", are shown as 无 (none).
            if (TextUtil.isBlankString(tag_description) || "null".equals(tag_description)) {
                tag_description = "无";
            }
            mTvReEditDetail.setText("相关备注：" + tag_description);

            //图片状态为6时，不能重新提交
            if ("6".equals(picVerify.getState())) {
                mBottomSubmit.setVisibility(View.GONE);
                mInfosTitle.setText("审核未通过，不允许再次提交");
            } else {
                mBottomSubmit.setVisibility(View.VISIBLE);
                mInfosTitle.setText("审核未通过，请修改后再提交");
            }
            //拼接授权的情况
            if (picVerify.getAuthority() == 0) {
                mTvReEditAuth.setText(getFormattedString("普通授权", R.string.str_re_eit_auth));
            } else if (picVerify.getAuthority() == 4) {
                mTvReEditAuth.setText(getFormattedString("编辑授权", R.string.str_re_eit_auth));
            }
            //拼接编号
            mTvReEditCode.setText(getFormattedString(picVerify.getPic_code(), R.string.str_re_eit_code));
            //拼接标签
            mTvReEditTag.setText(getFormattedString(TextUtil.spacesToPauseMarks(picVerify.getPic_keys()), R.string.str_re_eit_tag));

        }
    }

    @OnClick(R.id.bottom_submit)
    public void launchIntent() {
        // The flag is set before the check, so the PicVerify handed to PicEditActivity carries it.
        picVerify.setReEdit(true);
        checkUserAndEdit(picVerify);
    }

    //检查用户信息   并执行相应操作
    private void checkUserAndEdit(final PicVerify picVerify) {
        int userState = UserSession.getInstance().getCertifyState();    //用户的基本认证信息
        int phoneState = UserSession.getInstance().getSignState();
        int comState = UserSession.getInstance().getCompanyState();     //用户企业授权的信息
        //用户的基本认证信息合法
        if (userState == 1) {   //用户已经认证通过
            // Any sign state other than -1 is allowed through; only -1 stops the user, with a
            // notice.
            if (phoneState != -1) {
                NavigationUtil.startActivityWithPicVerify(picVerify, this, PicEditActivity.class);
            }else {
                showDialog(null, getString(R.string.str_user_unsigned), getString(R.string.str_dialog_know), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);
            }
        } else if (userState == 2) {    //未提交认证或者认证信息未填写完整
            showDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, null);
        } else if (userState == 3 || userState == 4) {  //正在认证中或者认证未通过
            // The left button dismisses the dialog and opens the support chat through
            // NavigationUtil. The right button, labelled 确定, only dismisses.
            showDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            //与客服交流
                            NavigationUtil.openQqChat(ReEditActivity.this);
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
        } else if (userState == 0) {
            if (comState == 1) {    //企业授权认证未通过
                showDialog(null, getString(R.string.str_uncentificate_company), getString(R.string.str_dialog_know), null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, null);
            } else {    //用户的基本认证信息异常

                // Account type 99 skips the mobile check and goes straight to the real-name
                // prompt. Any other type first needs a mobile number that is neither blank nor the
                // text "null"; without one, the bind-phone dialog is shown instead.
                int acountLev = UserSession.getInstance().getUserInfo().type;
                String idCard = UserSession.getInstance().getMobile();
                if (acountLev != 99) {
                    if (TextUtil.isBlankString(idCard) || "null".equals(idCard)) {
                        showDialog("绑定手机号", getString(R.string.str_sell_pic_info), getString(R.string.str_sell_pic_ensure), null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        //跳转到绑定界面
                                        NavigationUtil.startCashActivity(1, ReEditActivity.this, 1);

                                    }
                                }, null);

                    } else {
                        showDialog("实名认证", getString(R.string.str_user_id_check), getString(R.string.str_jump_certify), null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        startActivity(new Intent(ReEditActivity.this, SignActivity.class));
                                    }
                                }, null);
                    }
                } else {
                    showDialog("实名认证", getString(R.string.str_user_id_check), getString(R.string.str_jump_certify), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    startActivity(new Intent(ReEditActivity.this, SignActivity.class));
                                }
                            }, null);
                }
            }
        }

    }

    //自定义样式的dialog   参数：1.标题，2.内容，3.左边按钮文字，4.右边按钮文字，5.左边按钮点击事件，6.右边按钮点击事件
    public void showDialog(String noticeTitle, String noticeContent, String leftTitle, String rightTitle, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        //创建自定义Dialog
        dialog = new MyDialog.DialogBuilder(this)
                .setTitle(noticeTitle)
                .setMessage(noticeContent)
                .setPositiveButton(leftTitle, leftListener)
                .setNegativeButton(rightTitle, rightListener)
                .create();
        // The field is assigned before show, so the listeners, which read dialog only when
        // clicked, dismiss this same dialog.
        dialog.show();

    }

    //点击退出 结束当前的activity
    @OnClick(R.id.btn_title_left)
    public void exitIntent() {
        finish();
    }

    @OnClick(R.id.btn_edit_tv_right)
    public void exitFlow() {
        // Leaves the flow through NavigationUtil.restartToMain instead of just finishing this
        // activity as the left title button does.
        NavigationUtil.restartToMain(this);
    }

    //获取格式化后的数据
    public String getFormattedString(String content, int id) {
        // The resource string is a format pattern and content is its single argument. For example,
        // a pattern "Price: %s" with content "12" yields "Price: 12".
        String string = this.getResources().getString(id);
        return String.format(string, content);
    }

    //显示当前作品的图片
    private void loadImage(String imageUrl) {
        // The drawable is set by hand in onResourceReady. On failure the error drawable is set
        // by hand. RESULT caches the transformed image, not the original.
        Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .error(R.mipmap.image_default)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        mImageCell.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The animation argument is ignored, so the image appears without Glide's
                        // transition.
                        mImageCell.setImageDrawable(resource);
                    }
                });

    }
}
