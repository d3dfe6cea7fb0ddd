/*
 * Displays a VIP member's masked name, masked ID card number, signing date and end date, plus a
 * status line chosen from the signed argument. onCreateView inflates and binds the layout once,
 * caching the root view. loadArguments then copies the bundle into fields, fills the text views
 * through showInfo and hooks the title bar's left button to finish the host activity.
 * onDestroyView releases the bound views.
 */
package com.telbelio.app.ahuitu.ui.status;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.TitleView;

public class StatusPassFragment extends Fragment {

    /**
     * Cached so a repeated onCreateView reuses the same inflated layout instead of inflating
     * again.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.id_status_bar)
    TitleView mIdStatusBar;
    @BindView(R.id.id_card_status)
    TextView mIdCardStatus;
    @BindView(R.id.tv_real_nama)
    TextView mTvRealNama;
    @BindView(R.id.tv_card_info)
    TextView mTvCardInfo;
    @BindView(R.id.tv_signed_time)
    TextView mTvSignedTime;
    @BindView(R.id.tv_signed_endline)
    TextView mTvSignedEndline;
    private String realName = "";
    private String card = "";
    private int signed = -1;
    private String signedDate = "";
    private String endLine = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_id_status2, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // Runs on every onCreateView; getArguments must be non-null, so the fragment has to be
        // created with a bundle as StatusActivity does.
        loadArguments();
        return rootView;
    }

    protected void loadArguments() {
        realName = getArguments().getString("realName", "");
        card = getArguments().getString("card", "");
        // With no default given, a missing key yields 0, which showInfo treats as STATUS_NORMAL.
        signed = getArguments().getInt("signed");
        signedDate = getArguments().getString("signedData", "");
        endLine = getArguments().getString("endLine", "");
        showInfo();

        mIdStatusBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                StatusPassFragment.this.getActivity().finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    private void showInfo() {
        mTvRealNama.setText("真实姓名：" + realName);
        mTvCardInfo.setText("身份证号：" + card);
        mTvSignedTime.setText("签约时间：" + signedDate);
        mTvSignedEndline.setText("到期时间：" + endLine);
        // 1 shows the VIP text, 0 the normal text, and any other value, such as the activity's
        // default -1, clears the status line.
        if (signed == StatusActivity.STATUS_VIP) {
            mIdCardStatus.setText(getResources().getString(R.string.vip_sale));
        } else if (signed == StatusActivity.STATUS_NORMAL) {
            mIdCardStatus.setText(getResources().getString(R.string.nomal_sale));
        } else {
            mIdCardStatus.setText("");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second call throws IllegalStateException.
        unbinder.unbind();
    }
}
