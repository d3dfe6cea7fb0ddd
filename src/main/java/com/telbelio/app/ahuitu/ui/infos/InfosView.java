/*
 * Acts as the view delegate for the profile screen. Its fields are filled by the generated binder.
 * Clicks on the bind-phone, avatar and username rows go to the presenter, and the title bar
 * forwards clicks to the listener it is given. The phone is shown with its middle digits masked.
 */
package com.telbelio.app.ahuitu.ui.infos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.telbelio.app.ahuitu.widget.hcontrol.RoundImageView;

public class InfosView extends BaseViewDelegate {

    @BindView(R.id.round_head_iv)
    RoundImageView mRoundHeadIv;
    @BindView(R.id.layout_change_head)
    RelativeLayout mLayoutChangeHead;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.phone_content_tv)
    TextView mPhoneContentTv;
    @BindView(R.id.bind_phone_layout)
    LinearLayout mBindPhoneLayout;
    @BindView(R.id.infos_title_bar)
    TitleView mInfosTitleBar;
    @BindView(R.id.ll_account_username)
    LinearLayout llAccountUsername;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The presenter's onClick decides what each of the three rows does.
        ViewUtils.setOnClickListeners(presenter, mBindPhoneLayout, mLayoutChangeHead, llAccountUsername);
    }

    public RoundImageView getRoundHeadIv() {
        return mRoundHeadIv;
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        super.setTitleListener(listener);
        mInfosTitleBar.setMyListener(listener);
    }

    /**
     * 数字区域遮蔽显示
     **/
    public void showMaskedPhone(String masked) {
        // Blank input and the literal "null" are skipped, leaving the text and the row's
        // clickability as they were.
        if (!TextUtil.isBlankString(masked) && !"null".equals(masked)) {
            // Every run of eleven digits keeps its first three and last four, so "12345678901"
            // becomes "123****8901"; strings without such a run pass through unchanged.
            masked = masked.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mPhoneContentTv.setText(masked);
            // Removes the child at index 2 once a number is shown; the count check skips removal
            // when fewer than three children remain.
            if (mBindPhoneLayout.getChildCount() >= 3) {
                View viewLine = mBindPhoneLayout.getChildAt(2);
                mBindPhoneLayout.removeView(viewLine);
            }
            // The row stops taking clicks once a number is shown, so binding cannot be started
            // from here again.
            mBindPhoneLayout.setClickable(false);
        }
    }
}
