/*
 * Shows one feedback thread: the original entry passed in the intent comes first, followed by the
 * entries fetched from the server for the feedback id. onViewReady reads both extras, hands the
 * title-bar and button listeners to the view delegate, and then loads the thread. Each load
 * rebuilds the whole list before passing it to the view. Tapping the button opens FeedBackActivity
 * with the same id for a result, and only a RESULT_OK return triggers a full reload so the new
 * entry appears.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.FeedBackDetailBean;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条反馈的详情：列表打开时带来的原反馈（feedbean）在前，服务器上的后续消息在后；“继续反馈”追加一条。
 */
public class FeedBackDetailActivity extends ActivityPresenter<FeedBackDetailView> implements TitleView.OnTitleClickListener, View.OnClickListener {
    /**
     * Request code that links onActivityResult back to the add-entry screen started in onClick.
     */
    private static final int REQUEST_ADD = 303;

    /**
     * Kept for the life of the activity so every reload can put it ahead of the fetched data; null
     * when the intent has no "feedbean" extra.
     */
    private FeedBackDetailBean first;
    /**
     * Defaults to 0 when the intent has no "fbid" extra, and that 0 is still sent to the server
     * and to FeedBackActivity.
     */
    private int fbid;

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        // The cast throws ClassCastException if a different Serializable type is stored under
        // "feedbean".
        first = (FeedBackDetailBean) getIntent().getSerializableExtra("feedbean");
        fbid = getIntent().getIntExtra("fbid", 0);
        viewDelegate.setTitleListener(this);
        viewDelegate.setClickListener(this);
        // Runs last because loadDetails reads fbid and first, which are set above.
        loadDetails();
    }

    private void loadDetails() {
        FeedBackUtil.getFeedBackDetails(fbid).subscribe(new BaseObserver<List<FeedBackDetailBean>>(this) {
            @Override
            public void onData(List<FeedBackDetailBean> data) {
                // A new list is built for each response, so a reload replaces the shown list
                // instead of adding to it: first plus 3 fetched shows 4 items, and a later reload
                // with 4 fetched shows 5, not 9.
                List<FeedBackDetailBean> all = new ArrayList<>();
                if (first != null) {
                    all.add(first);
                }
                // A null response still shows the original entry alone, or an empty list if first
                // is also null.
                if (data != null) {
                    all.addAll(data);
                }
                viewDelegate.showDetails(all);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the last shown list stays on screen and only a toast appears.
                ToastUtil.show(FeedBackDetailActivity.this, getString(R.string.str_net_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // v is not checked, so every view given this listener opens the add-entry screen.
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra(FeedBackActivity.EXTRA_FBID, fbid);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return keeps the current list and makes no network call.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            loadDetails();
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }
}
