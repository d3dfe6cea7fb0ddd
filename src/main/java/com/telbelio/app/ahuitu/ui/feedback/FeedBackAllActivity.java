/*
 * Shows the user's feedback list, taken either from JSON passed in the intent or from the server,
 * and reloads it after a new feedback is sent. RESULT_READ is set as the result during creation,
 * so the opener receives that code unless it is replaced later. Both this screen and the
 * new-feedback screen are started with REQUEST_ADD, and a RESULT_OK reply to that code runs
 * loadList again.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.FeedBackAllBean;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.HTBaseActivity;
import com.telbelio.app.ahuitu.ui.feedback.widget.FeebackAllLayout;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

/**
 * 我的反馈列表：点一条进入详情，标题右侧新建反馈。
 */
public class FeedBackAllActivity extends HTBaseActivity implements TitleView.OnTitleClickListener, FeedBackContract.FeedBackListView {
    public static final String EXTRA_LIST = "feedbacks";
    public static final String EXTRA_LOAD = "load";
    /**
     * 设置页收到这个结果码就重新读取反馈红点
     */
    public static final int RESULT_READ = 200;
    private static final int REQUEST_ADD = 302;

    private FeebackAllLayout listLayout;

    /**
     * @param list 已取到的反馈列表
     * @param load 为 true 时忽略 list，打开后从服务器读取
     */
    public static void start(Activity activity, List<FeedBackAllBean> list, boolean load) {
        Intent intent = new Intent(activity, FeedBackAllActivity.class);
        // Gson writes a null list as the text "null", which is what start(..., null, true) stores;
        // it is not read, because load is true.
        intent.putExtra(EXTRA_LIST, new Gson().toJson(list));
        intent.putExtra(EXTRA_LOAD, load);
        activity.startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_all);
        ((TitleView) findViewById(R.id.feedback_all_title)).setMyListener(this);
        listLayout = (FeebackAllLayout) findViewById(R.id.feedback_all_list);
        // The result is set before any loading, so it is in place even if the user leaves at once.
        setResult(RESULT_READ);
        if (getIntent().getBooleanExtra(EXTRA_LOAD, false)) {
            loadList();
        } else {
            // If the extra is missing or holds "null", fromJson gives null, and that null is
            // passed to the list layout.
            List<FeedBackAllBean> list = new Gson().fromJson(getIntent().getStringExtra(EXTRA_LIST),
                    new TypeToken<List<FeedBackAllBean>>() {
                    }.getType());
            showList(list);
        }
    }

    private void loadList() {
        showLoading(true);
        FeedBackUtil.getAllFeedBacks().subscribe(new BaseObserver<List<FeedBackAllBean>>() {
            @Override
            public void onData(List<FeedBackAllBean> data) {
                showLoading(false);
                showList(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                showLoading(false);
                ToastUtil.show(FeedBackAllActivity.this, getString(R.string.str_net_error));
            }
        });
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showLoading(null);
        } else {
            hideLoading();
        }
    }

    @Override
    public void showList(List<FeedBackAllBean> contacts) {
        listLayout.setData(contacts);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        startActivityForResult(new Intent(this, FeedBackActivity.class), REQUEST_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful send from FeedBackActivity reloads the list; backing out of that
        // screen returns no RESULT_OK and leaves the list as it is.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            loadList();
        }
    }
}
