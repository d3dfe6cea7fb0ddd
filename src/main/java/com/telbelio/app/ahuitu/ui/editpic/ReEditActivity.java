/*
 * Displays a rejected submission, received as the Serializable "edit_pic" intent extra, and gates
 * the way back into PicEditActivity. onCreate binds the views, reads the extra and fills the
 * screen; the submit button then marks the record as a re-edit and checks the account state held
 * by LoginManager and GlobalParam. Depending on certification method, company flag, real-name
 * state and wallet number, it either opens PicEditActivity with the record or shows a MyDialog
 * pointing to signing, phone binding or customer service. showDialog replaces the shared dialog
 * field and the button listeners dismiss whatever it holds when clicked.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.ui.welcome.WelcomeActivity;
import com.bumptech.glide.Glide;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.widget.MyDialog;

/**
 * 未通过稿件信息界面和再次编辑取证页（未通过稿件信息界面弹出来的提示框）
 */

public class ReEditActivity extends AppCompatActivity {

    @BindView(R.id.btn_title_left)
    ImageView mBtnTitleLeft;
    @BindView(R.id.btn_title_right)
    ImageView mBtnTitleRight;
    @BindView(R.id.title_bar_info)
    TextView mTitleBarInfo;
    @BindView(R.id.image_cell)
    ImageView mImageCell;
    @BindView(R.id.tv_re_edit_reson)
    TextView mTvReEditReson;
    @BindView(R.id.tv_re_edit_title)
    TextView mTvReEditTitle;
    @BindView(R.id.tv_re_edit_price)
    TextView mTvReEditPrice;
    @BindView(R.id.tv_re_edit_detail)
    TextView mTvReEditDetail;
    @BindView(R.id.tv_re_edit_auth)
    TextView mTvReEditAuth;
    @BindView(R.id.tv_re_edit_catgory)
    TextView mTvReEditCatgory;
    @BindView(R.id.tv_re_edit_code)
    TextView mTvReEditCode;
    @BindView(R.id.tv_re_edit_tag)
    TextView mTvReEditTag;
    @BindView(R.id.bottom_submit)
    TextView mBottomSubmit;
    @BindView(R.id.infos_title)
    TextView mInfosTitle;

    /**
     * Record shown on screen and passed on for editing; null when the extra is absent.
     */
    private PicVerify picVerify;
    /**
     * Most recently shown dialog, replaced by each showDialog call and dismissed by its button
     * listeners.
     */
    private MyDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tv_info);
        // Binding must precede showPicInfo, which writes into the bound views, and loadIntentData
        // must precede it too so picVerify is already set.
        ButterKnife.bind(this);
        loadIntentData();
        showPicInfo();
    }

    private void loadIntentData() {
        picVerify = (PicVerify) getIntent().getSerializableExtra("edit_pic");

    }

    private void showPicInfo() {
        // These two settings apply even without a record; every other view is filled only when
        // picVerify is non-null.
        mBtnTitleRight.setVisibility(View.INVISIBLE);
        mBottomSubmit.setText("修改作品");
        if (picVerify != null) {
            loadCoverImage(picVerify.getPrc_url());
            mTitleBarInfo.setText(picVerify.getPic_name());
            mTvReEditReson.setText(picVerify.getReform_reson());
            mTvReEditTitle.setText("《" + picVerify.getPic_name() + "》");
            mTvReEditPrice.setText(getFormattedString(picVerify.getPic_price(), R.string.str_re_eit_price));
            mTvReEditPrice.setTypeface(WelcomeActivity.sTypeface);
            String tag_descritpion = picVerify.getTag_description();
            // An empty description or the literal text "null" is shown as 无.
            if (TextUtil.isEmpty(tag_descritpion) || "null".equals(tag_descritpion)) {
                tag_descritpion = "无";
            }
            mTvReEditDetail.setText("相关备注：" + tag_descritpion);
            // State "6" hides the submit button and says resubmission is not allowed; any other
            // state shows the button.
            if ("6".equals(picVerify.getState())) {
                mBottomSubmit.setVisibility(View.GONE);
                mInfosTitle.setText("审核未通过，不允许再次提交");
            } else {
                mBottomSubmit.setVisibility(View.VISIBLE);
                mInfosTitle.setText("审核未通过，请修改后再提交");
            }
            // Only authority 0 and 4 get a label; any other value leaves the auth text as the
            // layout defines it.
            if (picVerify.getAuthority() == 0) {
                mTvReEditAuth.setText(getFormattedString("普通授权", R.string.str_re_eit_auth));
            } else if (picVerify.getAuthority() == 4) {
                mTvReEditAuth.setText(getFormattedString("编辑授权", R.string.str_re_eit_auth));
            }
            mTvReEditCatgory.setText(getFormattedString(picVerify.getClassify_str(), R.string.works_pic_catrgorys));
            mTvReEditCode.setText(getFormattedString(picVerify.getPic_code(), R.string.str_re_eit_code));
            // Keys pass through TextUtil.spacesToPauseMarks before filling the tag resource.
            mTvReEditTag.setText(getFormattedString(TextUtil.spacesToPauseMarks(picVerify.getPic_keys()), R.string.str_re_eit_tag));

        }
    }

    @OnClick(R.id.bottom_submit)
    public void launchIntent() {
        // The re-edit flag is set on the record before it is handed to checkUserAndEdit and on to
        // the editor.
        picVerify.setReEdit(true);
        checkUserAndEdit(picVerify);
    }

    /**
     * Branches on certifyMethod: 1 opens the editor unless innerState is -1; 2 opens it directly
     * when the profile is complete, otherwise after the notice is acknowledged; 3 and 4 offer
     * customer service; 0 checks the company flag, then real-name state and wallet number, and
     * only shows dialogs. Any other method value does nothing.
     */
    private void checkUserAndEdit(PicVerify picVerify) {
        int certifyMethod = LoginManager.getInstance().getCertifyMethod();
        int innerState = LoginManager.getInstance().getInnerState();
        int company = LoginManager.getInstance().getCompanyState();
        if (certifyMethod == 1) {
            if (innerState == -1) {
                showDialog(null, getString(R.string.str_user_unsigned), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, null);
            } else {
                UserNavigator.startActivityWithPic(picVerify, this, PicEditActivity.class);
            }
        } else if (certifyMethod == 2) {
            if (GlobalParam.getInstance().isInfoComplete()) {
                UserNavigator.startActivityWithPic(picVerify, this, PicEditActivity.class);
            } else {
                // Unlike the other notices, acknowledging this one still opens the editor after
                // dismissing.
                showDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        UserNavigator.startActivityWithPic(picVerify, ReEditActivity.this, PicEditActivity.class);

                    }
                }, null);
            }

        } else if (certifyMethod == 3 || certifyMethod == 4) {
            // The positive button opens customer service, while the negative one labelled 确定 only
            // dismisses.
            showDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    UserNavigator.contactService(ReEditActivity.this);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else if (certifyMethod == 0) {
            if (company == 1) {
                showDialog(null, getString(R.string.str_uncentificate_company), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, null);
            } else {
                int realName = LoginManager.getInstance().getUser().realNameState;
                String walletNum = LoginManager.getInstance().getWalletNum();
                // A realNameState of 99 goes straight to the certification prompt without looking
                // at the wallet number.
                if (realName == 99) {
                    showDialog("实名认证", getString(R.string.str_user_id_check), getString(R.string.str_jump_certify), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            startActivity(new Intent(ReEditActivity.this, SignActivity.class));
                        }
                    }, null);
                } else {
                    // An empty wallet number or the literal "null" leads to phone binding;
                    // otherwise the same certification prompt as for 99 is shown.
                    if (TextUtil.isEmpty(walletNum) || "null".equals(walletNum)) {
                        showDialog("绑定手机号", getString(R.string.str_sell_pic_info), getString(R.string.str_sell_pic_ensure), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                UserNavigator.startBindPhone(1, ReEditActivity.this, 1);
                            }
                        }, null);
                    } else {
                        showDialog("实名认证", getString(R.string.str_user_id_check), getString(R.string.str_jump_certify), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                startActivity(new Intent(ReEditActivity.this, SignActivity.class));
                            }
                        }, null);
                    }
                }
            }
        }

    }

    /**
     * Builds and shows a new MyDialog on every call and stores it in dialog, so the listeners
     * passed in dismiss it through that field.
     */
    public void showDialog(String title, String msg, String okText, String cancleText, View.OnClickListener okListener, View.OnClickListener cancleListener) {
        dialog = new MyDialog.DialogBuilder(this).setTitle(title).setMessage(msg).setPositiveButton(okText, okListener).setNegativeButton(cancleText, cancleListener).create();
        dialog.show();
    }

    @OnClick(R.id.btn_title_left)
    public void exitIntent() {
        finish();
    }

    @OnClick(R.id.btn_title_right)
    public void exitFlow() {
        UserNavigator.exitFlow(ReEditActivity.this);
    }

    /**
     * Fills the string resource's format specifiers with content through String.format; a null
     * content is written as "null" by a %s specifier.
     */
    public String getFormattedString(String content, int resId) {
        return String.format(getResources().getString(resId), content);
    }

    private void loadCoverImage(String url) {
        // The decoded drawable is placed on mImageCell by hand in onResourceReady, since the
        // request loads into a SimpleTarget rather than into the view.
        Glide.with(this).load(url).centerCrop().error(R.mipmap.image_default).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(@NonNull GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> glideAnimation) {
                mImageCell.setImageDrawable(resource);
            }
        });
    }
}
