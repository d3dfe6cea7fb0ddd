/*
 * Passive view for a feedback thread. The activity supplies the listeners and the data, and this
 * class passes them to the title bar, the continue button and the list widget. The generated
 * binder must fill the fields before any of these methods is called.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.view.View;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.FeedBackDetailBean;
import com.telbelio.app.ahuitu.ui.feedback.widget.FeedBackDetailLayout;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.List;

/**
 * 一条反馈的详情：消息列表和“继续反馈”按钮；视图由 FeedBackDetailViewBinder 绑定
 */
public class FeedBackDetailView extends BaseViewDelegate implements FeedBackContract.DetailView {
    /**
     * Package-private rather than private so the binder in the same package can assign these
     * fields.
     */
    TitleView feedbackDetailTitle;
    TextView feebBackBtn;
    FeedBackDetailLayout feddbackDetailRv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_detail;
    }

    @Override
    public void setTitleListener(TitleView.OnTitleClickListener listener) {
        feedbackDetailTitle.setMyListener(listener);
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        feebBackBtn.setOnClickListener(clickListener);
    }

    @Override
    public void showDetail(FeedBackDetailBean item) {
        // Single-item counterpart of showDetails; FeedBackDetailActivity only ever calls
        // showDetails.
        feddbackDetailRv.addItem(item);
    }

    @Override
    public void showDetails(List<FeedBackDetailBean> contacts) {
        // The activity passes a newly built list on every load.
        feddbackDetailRv.setData(contacts);
    }
}
