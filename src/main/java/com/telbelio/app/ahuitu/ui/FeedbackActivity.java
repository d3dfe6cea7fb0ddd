/*
 * Collects feedback text typed into a FeedbackView and posts it to the server, with this activity
 * as the reply callback. Tapping the right-hand title button trims the text, stores it in a
 * FeedbackModel and sends the packaged string with HttpAsynTrans to a URL ending in the current
 * user id. The reply comes back through getDataRtn. On a "status" of "OK", the screen hides the
 * keyboard and closes with RESULT_OK; on the "-998" reply it shows a network-error toast.
 * Page-view statistics are started in onResume and ended in onPause.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.FeedbackModel;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.ui.view.FeedbackView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FeedbackActivity extends HtAsynBasicActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackActivity";
    private FeedbackView mView;
    private FeedbackModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mView = (FeedbackView) findViewById(R.id.feedback_view);
        mView.setOnClickListener(this);
        // The model carries the feedback text between the click handler and the request body; it
        // is created once per screen and reused for every submit.
        mModel= new FeedbackModel();
    }

    @Override
    public void getDataRtn(String strdata)
    {
        // "-998" is handled as the network-failure reply: only a toast is shown and no JSON
        // parsing is tried.
        if (strdata.equals("-998"))
        {
            HTToast.makeText(this, getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }
        else {
            JSONObject jsonObj = null;
            try {
                final JSONTokener jsonParser = new JSONTokener(strdata);
                jsonObj = new JSONObject(jsonParser);
                String responseMsg = jsonObj.getString("status");
                // Only status "OK" closes the screen. Any other status, or a JSONException from
                // unparsable text or a missing "status" key, leaves the screen open so the user
                // can submit again.
                if (responseMsg.equals("OK"))
                {
                    InputMethodManager imm = (InputMethodManager)

                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard is bound to the content edit text's window, so it is dismissed
                    // before finish() tears that window down.
                    imm.hideSoftInputFromWindow(mView.getETContent().getWindowToken(), 0);

                    // Tells the starting activity that feedback was accepted.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The base handler runs in every branch, after local handling; in the shown base class it
        // only logs the reply.
        super.getDataRtn(strdata);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.ibtitleback:
                BaiduStatisticsTools.getBaiduTools().onEvent("feed_back_activity","feed_back_btn_back");
                finish();
                break;
            case R.id.btnright:
                BaiduStatisticsTools.getBaiduTools().onEvent("feed_back_activity","feed_back_btn_submit");
                // Trimming makes whitespace-only input count as empty: "   " becomes "", its
                // length is 0, and the empty-input toast shows with no request sent.
                final String strcontent = mView.getEditTextString().trim();
                if (strcontent.length() == 0)
                {
                    HTToast.makeText(this, getString(R.string.str_empty_input),Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpAsynTrans hatpost = new HttpAsynTrans();
                hatpost.httptype = "POST";
                // Setting rp to this routes the server reply back into getDataRtn above.
                hatpost.rp = this;
                mModel.setFeedbackMsg(strcontent);
                hatpost.trandata = mModel.packageString();
                Log.i(TAG, hatpost.trandata);
                // The URL is the host string, then the letter-API path, then the user id, joined
                // with no separator added.
                hatpost.execute(getString(R.string.urlhost)
                                + getString(R.string.urlapiinsideletter) + GlobalParam.gGlobalParam.mLUserid

                );
                Log.i(TAG, getString(R.string.urlhost)
                        + getString(R.string.urlapiinsideletter) + GlobalParam.gGlobalParam.mLUserid);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Starts the page timer that onPause ends, before the base onResume starts or re-arms the
        // shared polling thread.
        BaiduStatisticsTools.getBaiduTools().onPageStart("feed_back_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // onResume pairs its onPageStart with this call.
        BaiduStatisticsTools.getBaiduTools().onPageEnd("feed_back_activity");
        super.onPause();
    }
}
