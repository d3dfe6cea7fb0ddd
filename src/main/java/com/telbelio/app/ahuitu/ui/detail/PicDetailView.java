/*
 * Holds the detail screen's views, bound by id, and gives the activity small operations on them:
 * enabling JavaScript, driving the progress bar, switching the loading and no-network layouts, and
 * loading a page under a title. Back and share clicks go to the presenter.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.widget.hcontrol.Simpletitlebar;

public class PicDetailView extends BaseViewDelegate {

    @BindView(R.id.picdetailtitlebar)
    Simpletitlebar mTitlebar;
    @BindView(R.id.share_msg_iv)
    ImageView mImageView;
    @BindView(R.id.progress_detail_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.wvpicdetail)
    WebView mDetailWebView;
    @BindView(R.id.ibtitleback)
    ImageButton mBtnBack;
    @BindView(R.id.layout_no_net)
    LinearLayout mLayoutNoNet;
    @BindView(R.id.layout_loading_wait)
    LinearLayout mLayoutLoadingWait;
    @BindView(R.id.refresh_tv)
    TextView mRefreshTv;
    @BindView(R.id.animProgress)
    ProgressBar mAnimProgress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_detail_web;
    }

    public void initWebView() {

        // Page script, the droid bridge and the javascript: markers all depend on this setting.
        mDetailWebView.getSettings().setJavaScriptEnabled(true);
        mAnimProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Routes the back and share clicks to the presenter, whose onClick switches on these view
        // ids.
        ViewUtils.setClickListener(presenter, mBtnBack, mImageView);
    }

    /**
     * Example: 40 shows the bar, if it was gone, at 40; 100 hides it, so the next page's first
     * update shows it again.
     */
    public void setLoadProgress(int bar) {
        if (mProgressBar != null) {
            if (bar == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == mProgressBar.getVisibility()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(bar);
            }
        }
    }

    public void showPage(String title, String url) {
        mTitlebar.setTitle(title);

        mDetailWebView.loadUrl(url);
    }

    /**
     * true means still loading: the waiting layout shows and no-network hides; false shows
     * no-network and hides waiting.
     */
    public void setLoadingState(boolean success) {
        mLayoutNoNet.setVisibility(success ? View.GONE : View.VISIBLE);
        mLayoutLoadingWait.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    /**
     * Used after a successful load so that only the page itself is visible.
     */
    public void hideStatusLayouts() {
        mLayoutNoNet.setVisibility(View.GONE);
        mLayoutLoadingWait.setVisibility(View.GONE);
    }
}
