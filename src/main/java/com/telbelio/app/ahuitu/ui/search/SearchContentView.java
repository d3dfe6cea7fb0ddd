/*
 * Holds the search bar and results page: once inflated it looks up the keyword field, the back and
 * clear buttons and the WebView, and turns on JavaScript, automatic window opening and DOM storage
 * for the WebView. The accessors hand these views to the hosting activity, which wires the
 * listeners and loads pages through them.
 */
package com.telbelio.app.ahuitu.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class SearchContentView extends LinearLayout {

    private EditText searchKeyWord;

    private TextView btnBack;

    private ImageButton btnClear;

    private WebView searchWebView;

    public SearchContentView(Context context) {
        super(context);
    }

    public SearchContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Children exist only after inflation finishes, so the lookups happen here rather than in
        // the constructors, and the getters return null before this runs.
        super.onFinishInflate();

        searchKeyWord = (EditText) findViewById(R.id.searchInp);
        btnBack = (TextView) findViewById(R.id.ibsearchback);
        btnClear = (ImageButton) findViewById(R.id.ibsearchclear);
        searchWebView = (WebView) findViewById(R.id.search_webview);
        searchWebView.getSettings().setJavaScriptEnabled(true);
        searchWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        searchWebView.getSettings().setDomStorageEnabled(true);
    }

    public TextView getBtnBack() {
        return btnBack;
    }

    /**
     * Setters replace only the stored reference; the layout and the WebView settings stay as they
     * were set at inflation.
     */
    public void setBtnBack(TextView btnBack) {
        this.btnBack = btnBack;
    }

    public ImageButton getBtnClear() {
        return btnClear;
    }

    public void setBtnClear(ImageButton btnClear) {
        this.btnClear = btnClear;
    }

    public EditText getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(EditText searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public WebView getSearchWebView() {
        return searchWebView;
    }

    public void setSearchWebView(WebView searchWebView) {
        this.searchWebView = searchWebView;
    }
}
