/*
 * Reads the cached account JSON into AccountMoneyModel so the view can show the bound account, and
 * asks the user to bind one when the account field comes out empty. The next button checks the
 * typed amount against a floor of 100 and the global withdraw limit. It then packs the amount
 * through SmsCodeModel and starts SmsCodeActivity with the target address, the packed JSON and the
 * number 6. What happens next depends only on the SMS screen's result code.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.model.AccountMoneyModel;
import com.telbelio.app.ahuitu.model.SmsCodeModel;
import com.telbelio.app.ahuitu.ui.view.CashWithdrawView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.log.Log;

import java.io.File;

/**
 * Withdrawal screen. It shows the cached account, checks the amount, and hands the packaged
 * request to SmsCodeActivity. A result of INTENT_RESULT_OK opens the success screen.
 */
public class CashWithdrawActivity extends HtAsynBasicActivity {
    private static final String TAG = "CashWithdrawActivity";
    private CashWithdrawView mView;
    private String mAmount;
    private SmsCodeModel mModel;
    private AccountMoneyModel mAMModel;
    /**
     * Cache file holding the account JSON; the path is fixed once, when the class loads, from
     * ApplicationManager's cache path.
     */
    private static final String JSON_CACHED_PATH = ApplicationManager.getCachedPath() + "/acount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdraw);
        init();
    }

    public void init() {
        mView = (CashWithdrawView) findViewById(R.id.cash_withdraw_layout);
        mModel = new SmsCodeModel();
        mAMModel = new AccountMoneyModel();
        // The cached JSON is parsed before setBankLocal, because the view takes its account fields
        // from this model.
        mAMModel.parse(GeneralUtil.readStringCache(new File(JSON_CACHED_PATH)));
        mView.setBankLocal(mAMModel);
        findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashWithdrawActivity.this.finish();
            }
        });
        findViewById(R.id.withdraw_cash_next_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntentWithData();
            }
        });
        // The account field is read after setBankLocal has filled it. Empty text or the literal
        // text "null" means no account, so the placeholder text is set and the bind dialog opens.
        if (mView != null) { // 本地account显示
            String data_length = mView.getAcountId().getText().toString();
            Log.d(TAG, "data_length:" + String.valueOf(data_length).length());
            if ("null".equals(String.valueOf(data_length)) || "".equals(String.valueOf(data_length))) {
                mView.getAcountId().setText(getString(R.string.str_account_null).toString());
                showDialog();
            }
        }
    }

    public void showDialog() {
        HTDialog htdialog = new HTDialog(this);
        htdialog.setOnDialogListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming opens the binding screen and finishes this one.
                Intent intent = new Intent(CashWithdrawActivity.this, BindActivity.class);
                startActivity(intent);
                finish();
            }
        });
        htdialog.showTextDialog(getString(R.string.str_account_null), getString(R.string.str_bind_account));
    }

    public void startIntentWithData() {
        if (mView != null && mModel != null) {
            // The text is trimmed, so whitespace-only input counts as empty and gets the amount
            // check message.
            mAmount = mView.getWithdrawMoney().getText().toString().trim();
            if (mAmount != null && mAmount.length() > 0) {
                // Non-numeric input in the amount or the limit ends in the catch, which shows the
                // amount check message.
                try {
                    // Upper limit from global parameters; when it is null only the floor of 100
                    // applies. With a limit of "500": "50" gets the minimum message, "600" the
                    // over-limit message, and "200" goes on to SMS verification.
                    String strf = GlobalParam.gGlobalParam.getWithdrawCash();
                    if (Float.valueOf(mAmount) < 100) {
                        HTToast.makeText(CashWithdrawActivity.this, getString(R.string.str_cash_withdraw), Toast.LENGTH_LONG).show();
                    } else if (strf != null && Float.valueOf(mAmount) > Float.valueOf(strf)) {
                        HTToast.makeText(CashWithdrawActivity.this, getString(R.string.str_cash_withdraw_error), Toast.LENGTH_LONG).show();
                    } else {
                        // The amount must be set on the model before packaging, since
                        // packageWithdrawString builds the request from the model.
                        mModel.setAmount(mAmount);
                        String str = mModel.packageWithdrawString();
                        Intent intent = new Intent();
                        intent.setClass(CashWithdrawActivity.this, SmsCodeActivity.class);
                        // Extras read by SmsCodeActivity: the address the request goes to, the
                        // packed request JSON, and the number 6 under "origin_sms_id".
                        intent.putExtra("origin_url", getString(R.string.url_withdraw_momey));
                        intent.putExtra("origin_json", str);
                        intent.putExtra("origin_sms_id", 6);
                        startActivityForResult(intent, 1);
                    }
                } catch (NumberFormatException e) {
                    Log.d(TAG, "amount parse failed: " + e.getMessage());
                    HTToast.makeText(CashWithdrawActivity.this, getString(R.string.str_amount_check), Toast.LENGTH_LONG).show();
                }
            } else {
                HTToast.makeText(CashWithdrawActivity.this, getString(R.string.str_amount_check), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("Web", "record "+ resultCode);
        // INTENT_RESULT_OK is taken as a completed withdrawal: the success screen opens and this
        // one closes.
        if (resultCode == SmsCodeActivity.INTENT_RESULT_OK) {
            Intent intent = new Intent();
            intent.setClass(this, CashWdWarnActivity.class);
            startActivity(intent);
            finish();
        }
        // The base class gets every result, whether or not it was a success.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
