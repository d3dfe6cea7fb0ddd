/*
 * Binds the identity screen's title bar, the two card tap areas with their image views and the
 * submit button, and gives them to the activity.
 */
package com.telbelio.app.ahuitu.ui.sign.identity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.TitleView;

public class IdentityView extends BaseViewDelegate {
    @BindView(R.id.identity_titleView)
    TitleView identityTitleView;
    @BindView(R.id.identity_front_ll)
    LinearLayout identityFrontLl;
    @BindView(R.id.identity_reverse_ll)
    LinearLayout identityReverseLl;
    @BindView(R.id.identity_front_iv)
    ImageView identityFrontIv;
    @BindView(R.id.identity_reverse_iv)
    ImageView identityReverseIv;
    @BindView(R.id.identity_submit_tv)
    TextView identitySubmitTv;

    /**
     * The bound ids below must all exist in this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_identity;
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        super.setTitleListener(listener);
        // The title view gets the listener as well, so its left and right taps reach the
        // activity's onLeftClick and onRightClick.
        identityTitleView.setMyListener(listener);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Taps on submit and both card areas go to the presenter, whose onClick tells them apart
        // by view id.
        ViewUtils.setOnClickListeners(presenter,identitySubmitTv,identityFrontLl,identityReverseLl);
    }

    public ImageView getFrontImageView() {
        return identityFrontIv;
    }

    public ImageView getReverseImageView(){
        return identityReverseIv;
    }

    /**
     * The layouts are handed out so the activity can size the scan images from them and swap
     * visibility.
     */
    public LinearLayout getFrontLayout() {
        return identityFrontLl;
    }

    public LinearLayout getReverseLayout(){
        return identityReverseLl;
    }
}
