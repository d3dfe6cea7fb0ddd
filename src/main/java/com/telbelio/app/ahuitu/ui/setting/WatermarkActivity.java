/*
 * Lets the user choose between two watermark ids, 1 and 2, and saves the choice to the server and
 * to the local session. onCreate binds the views, installs the listeners and then checks the
 * stored choice; mCheckCount swallows the first checked-change this causes, and every later change
 * sends a request. On success the session keeps the new id. On any failure the group is set back
 * to the id still in the session, with mCheckCount reset so that this set-back sends no request
 * either.
 */
package com.telbelio.app.ahuitu.ui.setting;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver2;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class WatermarkActivity extends HTBaseActivity {
    /**
     * Counts checked-change events only to skip one. It starts at 1 and is set back to 1 before a
     * failed save restores the saved button; the skipped event raises it to 2, and every later
     * event sends a request.
     */
    private int mCheckCount =1;
    /**
     * These ids are sent to the server and stored in the session as strings; a stored "1", or no
     * stored value, means the first button.
     */
    public static final int MARK_UP=1;
    public static final int MARK_CENTER=2;

    @BindView(R.id.water_mark_bar)
    TitleView mWaterMarkBar;
    @BindView(R.id.btton_mark_up)
    RadioButton mBttonMarkUp;
    @BindView(R.id.btton_mark_center)
    RadioButton mBttonMarkCenter;
    @BindView(R.id.group_marks)
    RadioGroup mGroupMarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        // Binding must come before setupListeners, which uses the bound fields. The listener must
        // be in place before restoreWatermarkChoice, so that the change the restore causes is the
        // one counted and skipped.
        ButterKnife.bind(this);
        setupListeners();
        restoreWatermarkChoice();
    }

    private void restoreWatermarkChoice() {
        String value = UserSession.getInstance().getWatermarkId();
        // Any stored value other than "1" selects the second button: for example "2" checks
        // mBttonMarkCenter, while null checks mBttonMarkUp.
        if (value != null && !"1".equals(value)) {
            mBttonMarkCenter.setChecked(true);
        } else {
            mBttonMarkUp.setChecked(true);
        }
    }

    private void setupListeners() {
        // Header back navigation
        mWaterMarkBar.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                // No action for right click
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Preference selection with guard against auto-select on creation
        mGroupMarks.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, @IdRes int checkedId) {
                // Trace: the restore in onCreate arrives with mCheckCount 1, which becomes 2 and
                // sends nothing; a later tap on the second button arrives with 2 and calls
                // applyWatermark(2). The count stays at 2 until revertWatermarkChoice resets it.
                if (mCheckCount == 1) {
                    mCheckCount++;
                } else {
                    // Only the two known button ids send a request; any other id is ignored.
                    switch (checkedId) {
                        case R.id.btton_mark_up:
                            applyWatermark(MARK_UP);
                            break;
                        case R.id.btton_mark_center:
                            applyWatermark(MARK_CENTER);
                            break;
                    }
                }
            }
        });
    }

    /**
     * The loading indicator appears on subscribe and is hidden on both result and error. The error
     * path shows the network error text and restores the saved choice.
     */
    private void applyWatermark(final int markId) {
        // For markId 2 this is {"watermarkid":"2"}; if building fails it is an empty string, which
        // is still sent.
        final String json = buildWatermarkJson(markId);
        LogUtil.d("water_mark", "" + json);

        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // handlers can touch views; the returned Disposable is registered through addDisposable.
        Disposable disposable = ApiRequests.getAppApiDefault()
                .setUserInfo("" + UserSession.getInstance().getUserId(), json, GlobalParam.getToken())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                })
                .subscribe(new BaseObserver2() {
                    @Override
                    public void onData(Object response) {
                        // The payload is cast to String before handleSaveResult parses it as JSON.
                        handleResponse((String) response);
                    }

                    public void handleResponse(String responseJson) {
                        LogUtil.d("water_mark", "" + responseJson);
                        hideLoading();
                        handleSaveResult(responseJson, markId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(WatermarkActivity.this, WatermarkActivity.this.getString(R.string.network_error));
                        revertWatermarkChoice();
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Only code 0 counts as success. A missing code reads as -1 and takes the failure path, which
     * shows the server's msg (an empty toast when msg is absent) and restores the saved choice.
     */
    private void handleSaveResult(String responseJson, int markId) {
        try {
            JSONObject rest = new JSONObject(responseJson);
            int status = rest.optInt("code", -1);
            String errMsg = rest.optString("msg", "");
            if (status == 0) {
                checkWatermarkRadio(markId);
                // The id is stored as a string, so 2 becomes "2", which is the form
                // restoreWatermarkChoice and revertWatermarkChoice compare against "1".
                UserSession.getInstance().getUserInfo().setWatermarkid("" + markId);
                UserSession.getInstance().save();
            } else {
                ToastUtil.show(this, "" + errMsg);
                revertWatermarkChoice();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, this.getString(R.string.network_error));
            revertWatermarkChoice();
        }
    }

    /**
     * Checks the saved button again without sending a request.
     */
    private void revertWatermarkChoice() {
        String value = UserSession.getInstance().getWatermarkId();
        // Same rule as restoreWatermarkChoice: null or "1" maps to the first button, and anything
        // else maps to the second.
        int savedId = (value != null && !"1".equals(value)) ? R.id.btton_mark_center : R.id.btton_mark_up;
        // The counter is reset only when the checked button differs. Checking an already-checked
        // button fires no checked-change event, so a reset without that event would swallow the
        // user's next real selection.
        if (mGroupMarks.getCheckedRadioButtonId() != savedId) {
            mCheckCount = 1;
            restoreWatermarkChoice();
        }
    }

    private void checkWatermarkRadio(int markId) {
        if (markId == MARK_UP) {
            mBttonMarkUp.setChecked(true);
        } else if (markId == MARK_CENTER) {
            mBttonMarkCenter.setChecked(true);
        }
    }

    /**
     * {
     *   "watermarkid": "1"
     * }
     */
    private String buildWatermarkJson(int markId) {
        // Stays empty if the put fails, and the caller sends it anyway.
        String json = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("watermarkid", "" + markId);
            json = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
