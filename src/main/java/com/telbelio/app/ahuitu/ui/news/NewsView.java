/*
 * View delegate for the news screen: it binds the list, the reload text and the no-internet layout
 * from fragment_news_update, and lets NewsPresenter show that layout when a first load fails.
 */
package com.telbelio.app.ahuitu.ui.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;

public class NewsView extends BaseViewDelegate {
    @BindView(R.id.fragment_news_rv)
    RecyclerView fragmentNewsRv;
    @BindView(R.id.news_reload) TextView newsReload;
    @BindView(R.id.no_internet_ll)
    LinearLayout noInternetLl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_update;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Reload restarts from page 1 through the presenter, then hides the no-internet layout at
        // once, before the request finishes.
        newsReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NewsPresenter)presenter).loadFirstPage();
                noInternetLl.setVisibility(View.GONE);
            }
        });
    }

    public void setNoInternetVisibility(int visibility) {
        noInternetLl.setVisibility(visibility);
    }
}
