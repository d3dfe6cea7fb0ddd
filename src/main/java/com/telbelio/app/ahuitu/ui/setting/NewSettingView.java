/*
 * Holds the settings screen's bound views for NewSettingActivity. initViews makes the presenter
 * the click listener for eleven rows, whose ids the activity's onClick switches on, and saves
 * every toggle of the upload switch. The activity calls updateVerifyStatus on each resume and
 * updateFeedBackCount after each unread-count load.
 */
package com.telbelio.app.ahuitu.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

public class NewSettingView extends BaseViewDelegate {
    @BindView(R.id.setting_sign)
    LinearLayout settingSign;
    @BindView(R.id.setting_account)
    LinearLayout settingAccount;
    @BindView(R.id.setting_share)
    LinearLayout settingShare;
    @BindView(R.id.setting_password)
    LinearLayout settingPassword;
    @BindView(R.id.setting_cache_clean)
    LinearLayout mSettingCacheClean;
    @BindView(R.id.setting_pic_ink)
    LinearLayout mSettingPicInk;
    @BindView(R.id.setting_personal_info)
    LinearLayout settingPersonalInfo;
    @BindView(R.id.setting_help)
    LinearLayout settingHelp;
    @BindView(R.id.setting_feedback)
    LinearLayout settingFeedback;
    @BindView(R.id.setting_about)
    LinearLayout settingAbout;
    @BindView(R.id.setting_out)
    TextView settingOut;
    @BindView(R.id.tv_android_version)
    TextView mTvAndroidVersion;
    @BindView(R.id.setting_title_bar)
    TitleView mSettingTitleBar;
    @BindView(R.id.swith_edit_auth)
    Switch mSwithEditAuth;
    @BindView(R.id.verify_status_tv)
    TextView mVerifyStatusTv;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.setting_fb_count)
    TextView settingFbCount;
    @BindView(R.id.cash_size_tv)
    TextView mCashSizeTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_setting;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter handles clicks on all eleven rows. The activity's onClick tells them apart
        // by view id.
        ViewUtils.setOnClickListeners(presenter,settingSign,settingAccount,settingShare,mSettingCacheClean,mSettingPicInk,settingPassword,settingPersonalInfo,settingHelp,settingFeedback,settingAbout,settingOut);
        this.mSwithEditAuth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.d("switch_check",""+isChecked);
                // Saves each toggle immediately under UPLOAD_ALLOW_KEY, and the activity reads
                // that value back as the switch's starting state.
                SpCache.putDefaultValue(rootView.getContext(),NewSettingActivity.UPLOAD_ALLOW_KEY,isChecked);
            }
        });
    }

    /**
     * 更新认证状态
     * @param verifyState
     */
    public void updateVerifyStatus(int verifyState){
        // Values 0 to 4 each set the label and make it visible; any other value leaves the label
        // as it was.
        if (verifyState == 1) {//已认证
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("已认证");
        } else if (verifyState == 2) {//个人信息不完整
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("缺少信息");
        } else if (verifyState == 3 || verifyState == 4) {//认证未通过
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("认证未通过");
        } else if (verifyState == 0) {//未认证
            mVerifyStatusTv.setVisibility(View.VISIBLE);
            mVerifyStatusTv.setText("未认证");
        }
    }

    public void updateFeedBackCount(int count){
        try{
            // The badge shows only that unread items exist, not how many: a count of 3 makes it
            // visible, while 0 or a negative count hides it. Any exception here is swallowed.
            if(count > 0){
                settingFbCount.setVisibility(View.VISIBLE);
            }else{
                settingFbCount.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

    }

    @OnClick(R.id.setting_cache_clean)
    public void onClick() {
    }
}
