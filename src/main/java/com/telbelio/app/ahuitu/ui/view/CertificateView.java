/*
 * Renders a user's verification status, a masked real name and a masked ID number from a
 * UserModel, and routes clicks on the back button and the sign image. showModel runs the status
 * step and then the name and ID step. Each step does nothing if the model or its target views are
 * missing.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.UserModel;

public class CertificateView extends LinearLayout {
    private ImageButton mIBBack;
    private ImageView mIVCertSign;
    private TextView mTVCertState;
    private TextView mTVCertInfo;
    private TextView mTVCertName;
    private TextView mTVCertId;
    /**
     * Names at least this long are masked; a shorter name is shown as is.
     */
    private static final int STR_NAME_MAX_LENGTH = 2;
    /**
     * Number of leading ID characters left visible; shorter IDs are not written.
     */
    private static final int STR_ID_MAX_LENGTH = 6;

    public CertificateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIBBack = (ImageButton) findViewById(R.id.ibtitleback);
        mIVCertSign = (ImageView) findViewById(R.id.ivcertsign);
        mTVCertState = (TextView) findViewById(R.id.tvcertstate);
        mTVCertInfo = (TextView) findViewById(R.id.tvcertinfo);
        mTVCertName = (TextView) findViewById(R.id.tvcertname);
        mTVCertId = (TextView) findViewById(R.id.tvcertid);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        if (mIBBack != null && mIVCertSign != null) {
            mIVCertSign.setOnClickListener(l);
            mIBBack.setOnClickListener(l);
        }
    }

    private void displayUserState(UserModel model) {

        Resources resources = getResources();
        if (model != null &&
                mTVCertState != null &&
                mIVCertSign != null &&
                mTVCertInfo != null) {

            // With status "1", the member label depends on the signed flag: "1" gives VIP, the
            // literal "null" empties the label, and any other value, including null, gives normal
            // member. Any other status hides the sign and the info and shows the not-passed text.
            if ("1".equals(model.getStatus())) {
                if ("1".equals(model.getSigned())) {
                    mTVCertInfo.setText(resources.getString(R.string.str_vip_member));
                } else if (!"null".equals(model.getSigned())) {
                    mTVCertInfo.setText(resources.getString(R.string.str_normal_member));
                } else {
                    mTVCertInfo.setText("");
                }

            } else {
                mIVCertSign.setVisibility(INVISIBLE);
                mTVCertState.setText(resources.getString(R.string.str_unpass_user));
                mTVCertInfo.setVisibility(INVISIBLE);
            }
        }

    }

    private void displayNameId(UserModel model) {

        if (model != null &&
                mTVCertName != null &&
                mTVCertId != null) {
            String name = model.getRealName();
            String id = model.getIdCard();
            if (name != null && !"null".equals(name)) {
                // The field is cleared first so the appends below do not stack onto earlier text.
                // Only the first character stays visible: "ABC" becomes "A**", and a one-character
                // name is shown unmasked.
                mTVCertName.setText("");
                if (name.length() >= STR_NAME_MAX_LENGTH) {
                    mTVCertName.append(name.substring(0, 1));
                    for (int i = 1; i < name.length(); i++) {
                        mTVCertName.append("*");
                    }
                } else {
                    mTVCertName.setText(name);
                }
            }
            if (id != null) {
                if (!"null".equals(id)) {
                    // Keeps the first six characters and stars the rest, so "12345678" becomes
                    // "123456**". An ID shorter than six characters, or the literal "null", leaves
                    // the field as it was.
                    if (id.length() >= STR_ID_MAX_LENGTH) {
                        mTVCertId.setText(id.substring(0, STR_ID_MAX_LENGTH));
                        for (int i = STR_ID_MAX_LENGTH; i < id.length(); i++) {
                            mTVCertId.append("*");
                        }
                    }
                } else {
                    if (!"null".equals(id)) {
                        mTVCertId.setText("" + id);
                    }

                }
            }
        }

    }

    public void showModel(UserModel mModel) {
        if (mModel != null) {
            displayUserState(mModel);
            displayNameId(mModel);
        }
    }
}
