/*
 * Displays the user's name, ID card number and a member-type line, and lets the title bar's left
 * button finish the host activity. The layout is inflated and bound once and cached in rootView.
 * Each onCreateView reloads the arguments and refreshes the text views, and onDestroyView unbinds
 * the views.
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

public class StatusWaitingFragment extends Fragment {
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.id_status_bar)
    TitleView mIdStatusBar;
    @BindView(R.id.id_sign_tv)
    TextView mIdSignTv;
    @BindView(R.id.real_name_tv)
    TextView mRealNameTv;
    @BindView(R.id.real_id_number_tv)
    TextView mRealIdNumberTv;
    private String realName = "";
    private String card = "";
    /**
     * Read as a string, so showInfo matches only the exact strings "1" and "0".
     */
    private String signedState = "-1";  // "0" 普通会员 "1" VIP会员

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_id_status, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }
        // getArguments must return a bundle here, since loadArguments reads from it without a null
        // check.
        loadArguments();
        return rootView;
    }

    protected void loadArguments() {
        realName = getArguments().getString("realName", "");
        card = getArguments().getString("card", "");
        // A missing key yields the empty string rather than "-1".
        signedState = getArguments().getString("signed", "");
        showInfo();

        mIdStatusBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                StatusWaitingFragment.this.getActivity().finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    private void showInfo() {
        mRealNameTv.setText(realName);
        mRealIdNumberTv.setText(card);
        // Any value other than "1" or "0", including the empty default, clears the member line.
        if ("1".equals(signedState)) {
            mIdSignTv.setText(getResources().getString(R.string.str_vip_member));
        } else if ("0".equals(signedState)) {
            mIdSignTv.setText(getResources().getString(R.string.str_normal_member));
        } else {
            mIdSignTv.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound fields to null; a second call throws IllegalStateException.
        unbinder.unbind();
    }
}
