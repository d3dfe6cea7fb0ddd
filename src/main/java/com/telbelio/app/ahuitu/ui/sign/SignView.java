/*
 * Shows the signing page: a text that depends on whether the user has already signed, and a button
 * that hands the sign type to the presenter's startIdentity. The presenter calls setSignInfo and
 * then refreshView. initViews must have run first, because refreshView writes into the text view
 * it looks up.
 */
package com.telbelio.app.ahuitu.ui.sign;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * 签约页: 说明签约与实名认证, "同意并签约"进入实名认证 (SignActivity.startIdentity).
 */
public class SignView extends BaseViewDelegate<SignActivity> {

    private TitleView mSignTitleBar;
    private TextView mSignInfoTv;
    private Button mSignSubmitBtn;

    /**
     * Stays at -1 until setSignInfo is called, and the button passes -1 on to startIdentity in
     * that case.
     */
    private int signType = -1;
    private boolean signed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initViews() {
        super.initViews();
        mSignTitleBar = (TitleView) rootView.findViewById(R.id.sign_title_bar);
        mSignInfoTv = (TextView) rootView.findViewById(R.id.sign_info_tv);
        mSignSubmitBtn = (Button) rootView.findViewById(R.id.sign_submit_btn);
        mSignSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads signType when the button is clicked, not when the listener is set, so a
                // later setSignInfo still applies.
                presenter.startIdentity(signType);
            }
        });
    }

    public void setSignInfo(int signType, boolean signed) {
        this.signType = signType;
        this.signed = signed;
    }

    /**
     * Only stores nothing; it reads the signed flag, so it shows the unsigned text unless
     * setSignInfo(…, true) ran first.
     */
    public void refreshView() {
        mSignInfoTv.setText(signed ? "您已签约，请完成实名认证。"
                : "签约后即可出售作品并提现。签约需先通过实名认证：扫描身份证正反面并完成活体检测。");
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        super.setTitleListener(listener);
        // The title bar gets the same listener as the base class, so its buttons reach the
        // presenter.
        mSignTitleBar.setMyListener(listener);
    }
}
