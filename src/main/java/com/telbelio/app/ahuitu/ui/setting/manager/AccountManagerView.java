/*
 * Shows the signed-in user's account page: the username, a masked phone number and the bound state
 * of three third-party logins (the QQ, wechat and weibo rows). When the view is created it reads
 * user details and login info from UserSession and fills the name and phone rows through
 * showAccountField. It then draws the third-party state cached in the local database and asks the
 * server for a fresh copy. The server reply replaces the cached row and redraws the labels through
 * updateThirdLoginState, and the binding rows cannot be tapped while that request is pending. Row
 * taps go to the presenter, and a tap on the phone row may also open a notice dialog.
 */
package com.telbelio.app.ahuitu.ui.setting.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.ThridLoginState;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountManagerView extends BaseViewDelegate{


    @BindView(R.id.tv_account_manager_username)
    TextView tvAccountManagerUsername;
    @BindView(R.id.ll_account_manager_username)
    LinearLayout llAccountManagerUsername;
    @BindView(R.id.tv_account_manager_phone)
    TextView tvAccountManagerPhone;
    @BindView(R.id.ll_account_manager_phone)
    LinearLayout llAccountManagerPhone;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_account_manager_weibo)
    TextView tvAccountManagerWeibo;

    @BindView(R.id.ll_account_manager_weibo)
    LinearLayout llAccountManagerWeibo;
    @BindView(R.id.account_manager_titleView)
    TitleView accountManagerTitleView;
    @BindView(R.id.tv_account_manager_wechat)
    TextView tvAccountManagerWechat;
    @BindView(R.id.ll_account_manager_wechat)
    LinearLayout llAccountManagerWechat;
    @BindView(R.id.tv_account_manager_QQ)
    TextView tvAccountManagerQQ;
    @BindView(R.id.ll_account_manager_QQ)
    LinearLayout llAccountManagerQQ;

    /**
     * Holds the notice dialog so its button listener can dismiss it; each
     * showUnsupportedPhoneDialog call reassigns it.
     */
    private MyDialog dialog;

    /**
     * Latest third-party binding state, set from the database cache, from the server reply or
     * through updateThirdLoginState; it stays null until one of these runs.
     */
    private ThridLoginState thirdLoginState;

    /**
     * Both values are read from UserSession in onViewCreated and stay null when no user details
     * exist, in which case phoneLayoutClick does nothing.
     */
    public UserDetails userDetails;
    public UserSession.LoginEvent loginInfo;


    public ThridLoginState getThirdLoginState() {
        return thirdLoginState;
    }

    public TextView getWeiboTextView() {
        return tvAccountManagerWeibo;
    }

    public TextView getWechatTextView() {
        return tvAccountManagerWechat;
    }

    public TextView getQQTextView() {
        return tvAccountManagerQQ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Routes taps on the phone row and the three binding rows to the presenter; the username
        // row gets no listener here.
        ViewUtils.bindClickListeners(presenter,
                llAccountManagerPhone,
                llAccountManagerWeibo,
                llAccountManagerWechat,
                llAccountManagerQQ);
    }

    @Override
    public void onViewCreated() {
        userDetails = UserSession.getInstance().getUserDetails();
        // With no user details nothing is filled, no request is sent and super.onViewCreated is
        // skipped.
        if (userDetails == null) return;
        loginInfo = UserSession.getInstance().getLoginInfo();
        LogUtil.print("mobile", " " + userDetails.toString());
        LogUtil.print("mobile", " " + loginInfo.toString());
        tvAccountManagerUsername.setSingleLine();
        // Together with setSingleLine, this cuts a long username to one line with an ellipsis at
        // the end.
        tvAccountManagerUsername.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        showAccountField(llAccountManagerUsername, tvAccountManagerUsername, UserSession.getInstance().getUsername());
        // An empty value and the literal text "null" both count as no phone, so the phone row
        // stays as the layout defines it.
        if (!TextUtils.isEmpty(userDetails.getMobile()) && !"null".equals(userDetails.getMobile())) {
            // Longer numbers are masked: "13812345678" keeps its first three and last four
            // characters and becomes "138****5678", while a nine-character value keeps only its
            // last two after the mask. Values of eight characters or fewer are shown unmasked.
            if (userDetails.getMobile().length() > 8) {
                String mobile = userDetails.getMobile().substring(0, 3) + "****" + userDetails.getMobile().substring(7);
                showAccountField(llAccountManagerPhone, tvAccountManagerPhone, mobile);
            } else {
                showAccountField(llAccountManagerPhone, tvAccountManagerPhone, userDetails.getMobile());
            }


        }
        // The cached state is drawn first so the labels are filled before the network reply
        // arrives; only the first stored row is used.
        List<ThridLoginState> list = DaoManager.getInstance().getDaoSession().getThridLoginStateDao().loadAll();
        LogUtil.print("thridLoginState", list.size() + "  ");
        if (list.size() != 0) {
            thirdLoginState = list.get(0);
            updateThirdLoginState(thirdLoginState);
        }
        // Runs after the cache is drawn, so a fresh server reply overwrites what the cache showed.
        loadThirdLoginState();
        super.onViewCreated();

    }



    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        super.setTitleListener(listener);
        accountManagerTitleView.setMyListener(listener);
    }

    /**
     * 加载第三方登录状态
     */


    private void loadThirdLoginState() {
        // Queries by the session's user ID on the IO scheduler and handles the result on the main
        // thread.
        ApiRequests.getAppApiCustom().getThirdLoginState(String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onData(Object data) {
                        updateLoginState((ThridLoginState) data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the presenter and blocks taps on the
                        // binding rows until a reply or a failure arrives.
                        presenter.bindSubscription(d);
                        llAccountManagerWeibo.setClickable(false);
                        llAccountManagerQQ.setClickable(false);
                        llAccountManagerWechat.setClickable(false);
                        super.onSubscribe(d);
                    }

                    public void updateLoginState(ThridLoginState t) {
                        llAccountManagerWeibo.setClickable(true);
                        llAccountManagerQQ.setClickable(true);
                        llAccountManagerWechat.setClickable(true);
                        // A null reply becomes an empty state, so every label shows not bound.
                        thirdLoginState = t == null ? new ThridLoginState() : t;
                        updateThirdLoginState(thirdLoginState);
                        // Clearing the table before inserting keeps exactly one row, which
                        // onViewCreated reads back at index 0 next time.
                        DaoManager.getInstance().getDaoSession().getThridLoginStateDao().deleteAll();
                        DaoManager.getInstance().getDaoSession().getThridLoginStateDao().insertOrReplace(thirdLoginState);
                        LogUtil.print("thirdlogin", thirdLoginState.toString());

                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // On failure the rows become tappable again, the stored state is left as
                        // it was, and the server's description is shown as a toast.
                        llAccountManagerWeibo.setClickable(true);
                        llAccountManagerQQ.setClickable(true);
                        llAccountManagerWechat.setClickable(true);
                        Toast.makeText(rootView.getContext(), desc, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Only the exact string "1" counts as bound and shows "解绑" (unbind); any other value,
     * including null, shows "未绑定" (not bound). The method also replaces the stored thirdLoginState
     * with the given one.
     */
    public void updateThirdLoginState(ThridLoginState tb) {
        this.thirdLoginState = tb;
        if ("1".equals(tb.getQQ())) {
            tvAccountManagerQQ.setText("解绑");
        } else {
            tvAccountManagerQQ.setText("未绑定");
        }
        if ("1".equals(tb.getWX())) {
            tvAccountManagerWechat.setText("解绑");
        } else {
            tvAccountManagerWechat.setText("未绑定");
        }
        if ("1".equals(tb.getWB())) {
            tvAccountManagerWeibo.setText("解绑");
        } else {
            tvAccountManagerWeibo.setText("未绑定");
        }
    }

    /**
     * Does nothing for empty or "null" text. Otherwise it sets the text, makes the label wrap its
     * content with no margins, and removes the layout's third child when the layout has at least
     * three.
     */
    public void showAccountField(LinearLayout layout, TextView textView, String text) {
        if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
            textView.setText(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            if (layout.getChildCount() >= 3) {
                layout.removeView(layout.getChildAt(2));
            }
        }
    }

    @OnClick(R.id.ll_account_manager_phone)
    public void phoneLayoutClick() {
        if (userDetails != null) {

            // The dialog appears only when the stored mobile is blank or the text "null" and the
            // login type is 99; in every other case the click does nothing here.
            if ((TextUtil.isBlankString(userDetails.getMobile()) || "null".equals(userDetails.getMobile()))
                    && loginInfo.loginType == 99) {
                showUnsupportedPhoneDialog();
            }
        }

    }

    public void showUnsupportedPhoneDialog() {
        MyDialog.DialogBuilder builder = new MyDialog.DialogBuilder(rootView.getContext());
        // The message says this account cannot yet bind a phone on mobile and must do so on the
        // web platform. Its single button, "知道了" (got it), dismisses the dialog, and no negative
        // button is shown.
        dialog = builder.setTitle(null)
                .setMessage("该账号暂不支持手机端绑定，请于示例平台网页端进行手机号绑定")
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(null, null)
                .create();
        dialog.show();
    }

}
