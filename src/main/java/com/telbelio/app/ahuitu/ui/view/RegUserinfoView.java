/*
 * Custom layout for the user-info step of registration. After inflation it looks up the name,
 * password and password-confirm inputs, the next, service and protocol buttons, and the title bar
 * with its back button, then sets the title text. The class attaches no listeners itself; the
 * owning screen reads and wires these views through the getters. Each setter only swaps the cached
 * reference, so a replacement view is not added to the layout.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;

public class RegUserinfoView extends LinearLayout{

    private static final String ASSETS_FONT_FILE_PATH = "iconfont.ttf";
    private Context mContext;
    private EditText mUserName;
    private Button mBtnUserInfoNext;
    private Button mBtnRegService;
    private Button mBtnRegProtocol;
    private Simpletitlebar mSimpletitlebar;
    private ImageButton mBtnBack;
    private EditText mPassWords;
    private EditText mEnsurePs;

    public RegUserinfoView(Context context) {
        super(context);
    }

    public RegUserinfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Resources resources = getResources();
        mUserName = (EditText) findViewById(R.id.etregusernm);
        mPassWords = (EditText) findViewById(R.id.etregpasswd);
        mEnsurePs = (EditText) findViewById(R.id.etregpwdreq);
        mBtnUserInfoNext = (Button) findViewById(R.id.btnuserinfonext);
        mBtnRegService = (Button) findViewById(R.id.btnregservice);
        mBtnRegProtocol = (Button) findViewById(R.id.btnregdskxy);
        mSimpletitlebar = (Simpletitlebar) findViewById(R.id.regusertitlebar);
        // findViewById returns the first descendant with this id. If several included layouts
        // share ibtitleback, only the first one is cached.
        mBtnBack = (ImageButton) findViewById(R.id.ibtitleback);
        mSimpletitlebar.setTitle(resources.getString(R.string.str_set_username));
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the view found during inflation. The result is null if called before onFinishInflate
     * or if the id was missing.
     */
    public EditText getUserName() {
        return mUserName;
    }

    public Button getBtnUserInfoNext() {
        return mBtnUserInfoNext;
    }

    public void setBtnUserInfoNext(Button mBtnUserInfoNext) {
        this.mBtnUserInfoNext = mBtnUserInfoNext;
    }

    public Button getBtnRegService() {
        return mBtnRegService;
    }

    public void setmBtnRegService(Button pBtnRegService) {
        this.mBtnRegService = pBtnRegService;
    }

    public Button getBtnRegProtocol() {
        return mBtnRegProtocol;
    }

    public void setBtnRegProtocol(Button mBtnRegProtocol) {
        this.mBtnRegProtocol = mBtnRegProtocol;
    }

    public Simpletitlebar getSimpletitlebar() {
        return mSimpletitlebar;
    }

    public void setSimpletitlebar(Simpletitlebar pSimpletitlebar) {
        this.mSimpletitlebar = pSimpletitlebar;
    }

    public ImageButton getBtnBack() {
        return mBtnBack;
    }

    public void setBtnBack(ImageButton pBtnBack) {
        this.mBtnBack = pBtnBack;
    }

    public void setUserName(EditText pUserName) {
        this.mUserName = pUserName;
    }

    public EditText getPassWords() {
        return mPassWords;
    }

    public void setPassWords(EditText pPassWords) {
        this.mPassWords = pPassWords;
    }

    public EditText getEnsurePs() {
        return mEnsurePs;
    }

    public void setEnsurePs(EditText pEnsurePs) {
        this.mEnsurePs = pEnsurePs;
    }
}
