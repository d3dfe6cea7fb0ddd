/*
 * Groups the callback and view interfaces for the feedback screens: a retry hook, an empty marker
 * type, a list view that toggles loading and shows feedback summaries, and a detail view that
 * shows one or many thread entries.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import android.view.View;

import com.telbelio.app.ahuitu.model.bean.FeedBackAllBean;
import com.telbelio.app.ahuitu.model.bean.FeedBackDetailBean;

import java.util.List;

public class FeedBackContract {


    interface FeedBackRetryCallback {
        void onRetry();
    }


    interface FeedBackMarker {

    }

    interface FeedBackListView {
        void showLoading(boolean isShow);

        void showList(List<FeedBackAllBean> contacts);

    }

    interface DetailView {
        void setClickListener(View.OnClickListener clickListener);

        void showDetail(FeedBackDetailBean item);

        void showDetails(List<FeedBackDetailBean> contacts);

    }

}
