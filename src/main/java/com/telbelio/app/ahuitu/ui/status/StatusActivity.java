/*
 * Shows the user's real-name status screen: onCreate reads the user's name, ID card number, member
 * status, signing flag and signing dates from UserSession, then adds a StatusPassFragment only
 * when the member status is VIP. The name and card number are masked before going into the
 * fragment's argument bundle, along with the signing flag and, for VIP, both dates. For any other
 * status no fragment is added and the container stays empty.
 */
package com.telbelio.app.ahuitu.ui.status;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;

/**
 * @desc 实名认证的页面
 */
public class StatusActivity extends HTBaseActivity {

    /**
     * Member status values; StatusPassFragment compares its signed argument against these same
     * constants.
     */
    public static final int STATUS_VIP = 1;
    public static final int STATUS_NORMAL = 0;

    private String realName = "";

    private String idCard = "";

    private int memberStatus = STATUS_NORMAL;

    private int signedFlag = -1;

    private String signedDate = "";

    private String signedEndDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        loadUserInfo();
    }

    private void loadUserInfo() {
        realName = UserSession.getInstance().getUser().getRealname();
        idCard = UserSession.getInstance().getUser().getIdcard();
        memberStatus = UserSession.getInstance().getMemberStatus();
        signedFlag = UserSession.getInstance().getSignedStatus();
        signedDate = UserSession.getInstance().getUser().getSigneddate();
        signedEndDate = UserSession.getInstance().getUser().getSignedenddate();
        showStatusFragment(memberStatus);
    }

    private void showStatusFragment(int memberStatus) {
        if (memberStatus == STATUS_VIP) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            StatusPassFragment statusPassFragment = new StatusPassFragment();
            fragmentTransaction.add(R.id.cash_fl, attachArguments(statusPassFragment, memberStatus));
            fragmentTransaction.commit();
        }
    }

    /**
     * Keys written here must match those StatusPassFragment reads; when status isn't VIP the date
     * keys are left out and the fragment's empty defaults apply.
     */
    private Fragment attachArguments(Fragment fragment, int status) {
        Bundle bundle = new Bundle();
        String name = maskName(realName);
        bundle.putString("realName", name);
        String idCardNumber = maskIdCard(idCard);
        bundle.putString("card", idCardNumber);
        bundle.putInt("signed", signedFlag);
        if (status == STATUS_VIP) {
            bundle.putString("signedData", signedDate);
            bundle.putString("endLine", signedEndDate);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps the first six characters and replaces each remaining one with an asterisk, e.g.
     * ABCDEF1234 becomes ABCDEF****; null, or six characters or fewer, is returned as is.
     */
    private String maskIdCard(String orginIdCard) {
        if ((orginIdCard != null) && (orginIdCard.length() > 6)) {
            String firstSix = orginIdCard.substring(0, 6);
            for (int i = 6; i < orginIdCard.length(); i++) {
                firstSix += "*";
            }
            return firstSix;
        }
        return orginIdCard;
    }

    /**
     * Keeps the first character and stars the rest, e.g. Alice becomes A****; null and empty names
     * come back unchanged.
     */
    private String maskName(String orginName) {
        if ((orginName == null) || (orginName.length() == 0)) {
            return orginName;
        }
        String firstChar = orginName.substring(0, 1);
        for (int i = 1; i < orginName.length(); i++) {
            firstChar += "*";
        }
        return firstChar;
    }
}
