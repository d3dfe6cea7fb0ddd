/*
 * Holds the views bound from fragment_news_update for TrendsNewsActivity. It also handles the
 * reload button: a tap asks the activity for page 1 again and hides the no-network layout, which
 * the activity shows when the first page fails.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.trends.newz;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseView;
import com.telbelio.app.ahuitu.widget.TitleView;

public class TrendsNewsView extends BaseView {
    @BindView(R.id.fragment_news_rv)
    RecyclerView fragmentNewsRv;
    @BindView(R.id.trends_news_title)
    TitleView mTrendsNewsTitle;
    @BindView(R.id.news_reload)
    TextView newsReload;
    @BindView(R.id.no_internet_ll)
    LinearLayout noInternetLl;


    @Override
    public void setupViews() {
        super.setupViews();
        newsReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrendsNewsActivity) presenter).loadFirstPage();
                noInternetLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置无网络视图显示
     *
     * @param visible
     */
    public void setNoInternetVisibility(int visible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        noInternetLl.setVisibility(visible);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_update;
    }
}
