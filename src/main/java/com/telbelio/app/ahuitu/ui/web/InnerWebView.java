/*
 * Compound layout that finds its title bar, embedded WebView, back button, right button and share
 * icon once inflation finishes, then offers helpers to set the title, load an HTML string, toggle
 * the right button and reach the share icon. The setters check their child for null, so calls made
 * before inflation do nothing.
 */
package com.telbelio.app.ahuitu.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.hcontrol.Simpletitlebar;

public class InnerWebView extends LinearLayout {
    private WebView webView;
    private Simpletitlebar titleBar;
    private ImageButton backButton;
    private Button rightButton;
    private ImageView shareIcon;

    public InnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = (WebView) findViewById(R.id.inner_webview);
        titleBar = (Simpletitlebar) findViewById(R.id.innerwebtitlebar);
        backButton = (ImageButton) findViewById(R.id.ibtitleback);
        rightButton = (Button) findViewById(R.id.btnright);
        shareIcon = (ImageView) findViewById(R.id.share_record_msg_iv);
        // The platform share icon's pixel size sets the right button's size, and the button then
        // uses that same icon as its background.
        Bitmap webBitmap = BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_share);

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                webBitmap.getWidth(), webBitmap.getHeight());
        parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Margins are raw pixels, not scaled for screen density.
        parms.setMargins(50, 20, 20, 20);
        rightButton.setLayoutParams(parms);
        Log.i("webBitmap", "w=" + webBitmap.getWidth() + "h=" + webBitmap.getHeight());
        rightButton.setBackgroundResource(android.R.drawable.ic_menu_share);
        // Starts hidden until setRightBtnVisable shows it.
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Children get the listener only if all three were found, so this must be called after
        // inflation.
        if (backButton != null && rightButton != null && shareIcon != null) {
            backButton.setOnClickListener(l);
            rightButton.setOnClickListener(l);
            shareIcon.setOnClickListener(l);
        }

    }

    public void setTitle(String title) {
        if (titleBar != null) {
            // A null title leaves the current title unchanged.
            if (title != null) {
                titleBar.setTitle(title);
            }
        }
    }

    public void loadHtml(String html) {
        if (webView != null) {
            // A null base URL with text/html and utf-8 renders the string itself as the page.
            webView.loadDataWithBaseURL(null, html, "text/html",
                    "utf-8", null);
        }
    }

    public void setRightBtnVisable(boolean visable) {
        if (rightButton != null) {
            if (visable) {
                rightButton.setVisibility(View.VISIBLE);
            } else
                rightButton.setVisibility(View.GONE);
        }
    }

    public ImageView getImageView() {
        return shareIcon;
    }
}
