/*
 * Custom layout that shows a letter's HTML in a WebView, with a back button and a right-hand title
 * button. The owner passes markup to loadDataWithBaseURL, registers one click listener, and hides
 * the right button through isSendBox.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;

public class StationLetterView extends LinearLayout {

    private WebView mWVDetail;
    private ImageButton mIBBack;
    private Button mBtnRight;
    private static final String WEB_VALUE_TYPE = "text/html";
    private static final String WEB_VALUE_CODING_TYPE = "utf-8";

    public StationLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.mWVDetail = (WebView) findViewById(R.id.stationletterwebview);
        this.mIBBack = (ImageButton) findViewById(R.id.ibtitleback);
        this.mBtnRight = (Button) findViewById(R.id.btnright);
    }

    public void loadDataWithBaseURL( String str) {
        if (mWVDetail != null && str != null ) {
            // Loads the markup with no base URL and no history URL, treating the content as
            // text/html in UTF-8. Null markup or a missing WebView loads nothing.
            mWVDetail.loadDataWithBaseURL(null , str, WEB_VALUE_TYPE, WEB_VALUE_CODING_TYPE, null);
        }
    }
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes to both buttons when both exist. Unlike the other views in this
        // package, it also reaches the layout itself through super.
        if (mBtnRight != null && mIBBack != null) {
            mBtnRight.setOnClickListener(l);
            mIBBack.setOnClickListener(l);
        }
        super.setOnClickListener(l);
    }

    public void isSendBox(Boolean b) {
        // A null Boolean does nothing. True hides the right button with GONE so it takes no space;
        // false shows it again.
        if (mBtnRight != null && b != null ) {
            if (b) {
                mBtnRight.setVisibility(GONE);
            } else {
                mBtnRight.setVisibility(VISIBLE);
            }
        }
    }
}
