/*
 * Shows the user's certificate details and handles the back control. A UserModel is built, parse
 * is called on it with null, and the model is handed to CertificateView, which also takes this
 * activity as its click listener. Back taps and pausing send statistics events.
 */
package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.UserModel;
import com.telbelio.app.ahuitu.ui.view.CertificateView;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class CertificateActivity extends AppCompatActivity implements View.OnClickListener {
    private CertificateView mCertificateView ;
    private UserModel mModel ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        mCertificateView = (CertificateView)findViewById(R.id.certificate_view);
        mModel = new UserModel();
        mModel.parse(null);
        mCertificateView.setOnClickListener(this);
        mCertificateView.showModel(mModel);
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; clicks on other ids do nothing.
        switch (v.getId()) {
            case R.id.ibtitleback:
                // The statistics event is sent before finish(), so it is recorded each time the
                // back control closes the screen.
                BaiduStatisticsTools.getBaiduTools().onEvent("certification_activity", "certification_btn_back");
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("certification_activity");
        super.onPause();
    }
}
