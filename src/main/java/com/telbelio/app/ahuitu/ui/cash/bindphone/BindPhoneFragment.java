/*
 * Lets the user bind a mobile number in two steps: request an SMS code, then submit the number
 * with that code. sendCode checks the number locally, disables the code button and asks whether
 * the number is already bound. Only for a free number does it request the SMS, and it starts the
 * button's countdown on success. validateAndBind submits the number and code; a reply code of "3"
 * saves the number to the session, shows a success dialog and then navigates according to the type
 * argument. Both flows share phoneNumber and bindPhoneRequest, which holds the last parsed status,
 * code and message read by the check methods.
 */
package com.telbelio.app.ahuitu.ui.cash.bindphone;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.cash.success.MobiaSuccessFragment;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneFragment extends MvpFragment<BindPhoneView>
    implements View.OnClickListener, TitleView.OnTitleClickListener {
  private BindPhoneModel bindPhoneRequest;
  /**
   * Session bind state read once at creation. A value of 1 makes TYPE_SHOW_SUCCESS_PAGE finish the
   * activity instead of showing the success page.
   */
  private int bindState;
  /**
   * Kept in a field so the dialog's own button listener can dismiss it.
   */
  private MyDialog successDialog;

  public static final String EXTRA_TYPE_KEY = "type";
  public static final int TYPE_FINISH_ACTIVITY = 0;
  public static final int TYPE_SHOW_SUCCESS_PAGE = 1;
  public static final int TYPE_COUNTDOWN = 2;
  private int bindType;

  @Override protected void afterViewCreated() {
    super.afterViewCreated();
    bindPhoneRequest = new BindPhoneModel();
    // Arguments must be set, and CashView supplies them. A missing type defaults to finishing the
    // activity after binding.
    bindType = getArguments().getInt(EXTRA_TYPE_KEY, TYPE_FINISH_ACTIVITY);
    bindState = UserSession.getInstance().getBindState();
    LogUtil.logDebug("bind_type", "" + bindType);
  }

  @Override public void onViewReady(final Bundle savedInstanceState) {
    super.onViewReady(savedInstanceState);
    // Both this method and onViewCreated pass a listener to the same title view through
    // setMyListener.
    presenter.bindPhoneTitleView.setMyListener(new TitleView.OnTitleClickListener() {
      @Override public void onRightClick() {

      }

      @Override public void onLeftClick() {
        // With more than one back-stack entry the top one is popped; otherwise the activity
        // closes.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
          getFragmentManager().popBackStack();
        } else {
          getActivity().finish();
        }
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.cash_phone_gain_btn:
        sendCode();
        break;
      case R.id.fm_bind_phone_nextbtn:
        validateAndBind();
        break;
      default:
        break;
    }
  }

  /**
   * If bindType equals to type 0, finish the activity.
   * If bindType equals to type 1, finish the activity when bindState is 1;
   * Else show the success page.
   */
  private void navigateAfterBind() {
    switch (bindType) {
      case TYPE_FINISH_ACTIVITY:
        getActivity().finish();
        break;
      case TYPE_SHOW_SUCCESS_PAGE:
        if (bindState == 1) {
          getActivity().finish();
        } else {
          // Hiding this fragment in the same transaction as the add means that popping the
          // "verify" entry reverses both and shows this form again.
          FragmentTransaction transaction = getFragmentManager().beginTransaction();
          transaction.hide(this);
          transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
              .add(R.id.cash_fl, new MobiaSuccessFragment(), "phoneSuccess")
              .addToBackStack("verify")
              .commit();
        }
        break;
      // TYPE_COUNTDOWN and unknown types do nothing, which leaves this fragment on screen after
      // the dialog closes.
      default:
        break;
    }
  }

  /**
   * Written by both sendCode and validateAndBind, and read later by the bind stream and
   * updateUserMobile, so it holds whichever number was entered last.
   */
  private String phoneNumber;

  private void validateAndBind() {
    phoneNumber = presenter.mBindPhoneEt.getText().toString().trim();
    if (phoneNumber == null || phoneNumber.length() == 0) {
      ToastUtil.show(getContext(), getString(R.string.str_input_mobia_null));
      return;
    }

    String verifyCode = presenter.mCodeContentEt.getText().toString().trim();
    if (verifyCode == null || verifyCode.length() == 0) {
      ToastUtil.show(getContext(), getString(R.string.str_certify_code_null));
      return;
    }
    try {
      JSONObject object = new JSONObject();
      // The bind body uses Mobile with a capital M, unlike the mobile key CashRequest uses for
      // SMS.
      object.put("Mobile", phoneNumber);
      object.put("verifyCode", verifyCode);
      String post = object.toString();
      if (post != null && post.length() != 0) {
        sendBind(post);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      ToastUtil.show(getContext(), getString(R.string.str_unknow_error));
    }
  }

  private void sendBind(String post) {
    LogUtil.logDebug("bind_data", post);
    // The stream logs the raw reply and passes it through the model's filter. It then parses code
    // and message into bindPhoneRequest and continues only when checkVerifyStatus accepts the
    // reply.
    addSubscription(BindPhoneModel.submitBind(post).doOnNext(new BaseObserver2<String>() {

      @Override public void onData(String s) {
        logBindPhone(s);
      }

      public void logBindPhone(String s) {
        LogUtil.logDebug("bind_ph", s);
      }
    }).filter(bindPhoneRequest.createFilter()).doOnNext(new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
        bindPhoneRequest.parseCodeAndMessage(s);
      }
    }).filter(new Predicate<String>() {
      @Override public boolean test(String ignored) throws Exception {
        return checkVerifyStatus();
      }
    }).subscribe(new Consumer<String>() {
      @Override public void accept(String ignored) throws Exception {
        // Stores the number in the session before the dialog appears, so it is saved even if the
        // dialog is never confirmed.
        UserSession.getInstance().getUserDetails().setMobile(phoneNumber);
        UserSession.getInstance().save();
        showSuccessDialog();
      }
    }, new Consumer<Throwable>() {
      @Override public void accept(Throwable ignored) throws Exception {
        // Any error raised in the chain ends it with the network error toast.
        ToastUtil.show(getContext(), getString(R.string.str_net_error));
      }
    }));
  }

  private boolean checkVerifyStatus() {
    boolean ret = true;
    // Only code "3" counts as bound. Example: code "1" with message X toasts X and stops the
    // chain, so no dialog appears.
    if (!"3".equals(bindPhoneRequest.getCode())) {
      ToastUtil.show(getContext(), bindPhoneRequest.getMessage());
      ret = false;
    }
    return ret;
  }

  private void sendCode() {
    phoneNumber = presenter.mBindPhoneEt.getText().toString().trim();
    if (phoneNumber == null || phoneNumber.length() == 0) {
      ToastUtil.show(getContext(), getString(R.string.str_input_mobia_null));
      return;
    }
    if (!AppUtil.isValidPhone(phoneNumber)) {
      ToastUtil.show(getContext(), R.string.str_phone_error);
      return;
    }
    // The button is disabled before any request. Each rejecting filter and the error handler
    // re-enable it, and a successful send starts the countdown instead.
    setCountdownState(0);
    addSubscription(BindPhoneModel.queryBindStatus(phoneNumber).filter(new Predicate<String>() {
      @Override public boolean test(String response) throws Exception {
        bindPhoneRequest.parseStatus(response);
        return checkMobileAvailable();
      }
    }).flatMap(new Function<String, ObservableSource<String>>() {
      @Override public ObservableSource<String> apply(String ignored) throws Exception {
        // Runs only after checkMobileAvailable has passed; the SMS request is sent with type "9".
        return BindPhoneModel.sendSmsCode(phoneNumber, "9");
      }
    }).filter(new Predicate<String>() {
      @Override public boolean test(String response) throws Exception {
        LogUtil.logDebug("get_code", response);
        bindPhoneRequest.parseCodeAndMessage(response);
        return handleCodeResponse();
      }
    }).subscribe(new Consumer<String>() {
      @Override public void accept(String value) throws Exception {
      }
    }, new Consumer<Throwable>() {
      @Override public void accept(Throwable e) throws Exception {
        LogUtil.logDebug("bind_error", e.getMessage() + "");
        ToastUtil.show(getContext(), getString(R.string.sendcodeerror));
        setCountdownState(1);
      }
    }));
  }

  private void setCountdownState(final int enableBtn) {
    // Stream callbacks may run off the main thread, so the button change is posted to the UI
    // thread. Values other than 0, 1 and 2 do nothing.
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        if (enableBtn == 0) {
          presenter.mCashPhoneGainBtn.setEnabled(false);
        } else if (enableBtn == 1) {
          presenter.mCashPhoneGainBtn.setEnabled(true);
        } else if (enableBtn == 2) {
          presenter.mCashPhoneGainBtn.startCountdown();
        }
      }
    });
  }

  private boolean handleCodeResponse() {
    boolean ret = true;
    // The server message is shown whatever the code. Only code "1" starts the countdown and lets
    // the item reach subscribe.
    ToastUtil.show(getContext(), bindPhoneRequest.getMessage());
    if ("1".equals(bindPhoneRequest.getCode())) {
      setCountdownState(2);
    } else {
      setCountdownState(1);
      ret = false;
    }
    return ret;
  }

  private boolean checkMobileAvailable() {
    boolean ret = true;
    // "false" means the number is free. "true" re-enables the button with the exists toast. Any
    // other status stops the chain and re-enables the button.
    if (!"false".equals(bindPhoneRequest.getStatus())) {
      if ("true".equals(bindPhoneRequest.getStatus())) {
        setCountdownState(1);
        ToastUtil.show(getContext(), getString(R.string.str_checkout_mobia_exist));
        ret = false;
      } else {
        setCountdownState(1);
        ret = false;
      }
    }
    return ret;
  }

  private void showSuccessDialog() {
    // Not cancelable, so the dialog closes only through its button, which then updates the
    // session's details and navigates.
    successDialog = new MyDialog.DialogBuilder(getContext()).setMessage("手机绑定成功!")
        .setCancelable(false)
        .setPositiveButton("确定", new View.OnClickListener() {
          @Override public void onClick(View v) {
            successDialog.dismiss();
            // Runs before navigateAfterBind, which may finish the activity.
            updateUserMobile();
            navigateAfterBind();
          }
        })
        .create();
    successDialog.show();
  }

  private void updateUserMobile() {
    UserDetails details = UserSession.getInstance().getUserDetails();
    details.setMobile(phoneNumber);
    // Goes through updateDetails with the same number already saved after the bind reply.
    UserSession.getInstance().updateDetails(details);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // BindPhoneView.setTitleListener forwards this fragment to the title view.
    presenter.setTitleListener(this);
  }

  @Override public void onRightClick() {

  }

  @Override public void onLeftClick() {
    // Unlike the listener set in onViewReady, this closes the activity whatever the back stack
    // holds.
    getActivity().finish();
  }
}
