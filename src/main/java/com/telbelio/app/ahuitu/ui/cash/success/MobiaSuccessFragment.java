/*
 * Shows a result screen whose submit button and title-bar right action both route by the
 * verification status read from UserSession. Depending on that status, it opens StatusActivity or
 * SignActivity and finishes the host, or shows a MyDialog. One of these dialogs offers a button
 * that calls NavigationUtil.openQqChat. The left title action and, when the host is a
 * CashActivity, the back key simply finish the host activity.
 */
package com.telbelio.app.ahuitu.ui.cash.success;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.cash.BackKeyListener;
import com.telbelio.app.ahuitu.ui.cash.CashActivity;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.ui.status.StatusActivity;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

/**
 * Implements BackKeyListener so a CashActivity host can hand it back presses.
 */
public class MobiaSuccessFragment extends Fragment implements BackKeyListener {
    @BindView(R.id.title_phone_success)
    TitleView mTitlePhoneSuccess;
    @BindView(R.id.submit_certify_btn)
    Button mSubmitCertifyBtn;
    /**
     * Holds the last shown dialog so its button listeners can dismiss it.
     */
    private MyDialog dialog;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobia_success, container, false);
        // Binding must come before initTitleBar, which uses mTitlePhoneSuccess.
        ButterKnife.bind(this, rootView);
        initTitleBar();
        return rootView;
    }

    private void initTitleBar() {
        mTitlePhoneSuccess.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                // Left action closes the host activity, matching the back key.
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                navigateByStatus();
            }
        });
    }

    @OnClick(R.id.submit_certify_btn)
    public void launchintent() {
        navigateByStatus();
    }

    /**
     * 根据身份认证的状态进行跳转
     */
    private void navigateByStatus() {
        // Both values are read from the UserSession singleton on every call, so each click
        // reflects the session's current state.
        int status = UserSession.getInstance().getVerifyStatus();
        int companyStatus = UserSession.getInstance().getCompanyVerifyStatus();
        // 审核中
        if (status == 1) {
            jumpToActivity(StatusActivity.class);
        } else if (status == 3 || status == 4) {
            showDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定", new View.OnClickListener() {
                //联系客服
                @Override
                public void onClick(View view) {
                    NavigationUtil.openQqChat(getActivity());
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        else if (status == 2) {
            // Null negative text and listener leave this dialog with a single button.
            showDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, null);
        }
        // 提交审核
        else if (status == 0) {
            // The company status is consulted only when status is 0. For example, status 0 with
            // companyStatus 1 shows a dialog that finishes the host on confirm, and status 0 with
            // companyStatus 2 opens SignActivity. A status outside 0–4 does nothing.
            if (companyStatus == 1) {
                showDialog(null, getString(R.string.str_conpany_unverify), getString(R.string.str_dialog_ensure), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }, null);
            } else {
                jumpToActivity(SignActivity.class);
            }
        }
    }

    private void jumpToActivity(Class<?> cls) {
        // The host is finished after starting the target, so back from that screen does not return
        // here.
        startActivity(new Intent(getActivity(), cls));
        getActivity().finish();
    }

    /**
     * phToast and phListener set the positive button, ntToast and ntListener the negative one. The
     * built dialog is stored in the field so listeners can dismiss it; every call here passes a
     * null title.
     */
    public void showDialog(String title, String message, String phToast, String ntToast, View.OnClickListener phListener, View.OnClickListener ntListener) {
        dialog = new MyDialog.DialogBuilder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(phToast, phListener)
                .setNegativeButton(ntToast, ntListener)
                .create();
        dialog.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a CashActivity host routes back presses to this fragment.
        if(activity instanceof CashActivity) {
            ((CashActivity)activity).setKeyListener(this);
            ((CashActivity)activity).setInterceptBackKey(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the registration so CashActivity stops routing back presses here after detach.
        if(getActivity() instanceof CashActivity) {
            ((CashActivity)getActivity()).setKeyListener(null);
            ((CashActivity)getActivity()).setInterceptBackKey(false);
        }
    }

    @Override
    public void onBackKey() {
        // Back finishes the host activity instead of navigating by status.
        getActivity().finish();
    }
}
