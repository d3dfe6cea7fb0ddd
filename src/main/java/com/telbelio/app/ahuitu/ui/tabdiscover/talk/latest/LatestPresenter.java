/*
 * Fills the topic's "latest" page by requesting DiscoverService.getLatestGraphics and showing each
 * result through the view.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk.latest;

import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.TalkGraphicsPage;

import java.util.List;

import io.reactivex.Observable;

/**
 * 话题详情的“最新”页：话题下的图文（DiscoverService.getLatestGraphics）
 */
public class LatestPresenter extends TalkGraphicsPage<LatestView> {

    @Override
    protected Observable<List<Graphic>> request(int talkId, int cursor) {
        // Only the request differs from HotestPresenter; paging and the topic lookup come from
        // TalkGraphicsPage.
        return DiscoverService.getLatestGraphics(talkId, cursor);
    }

    @Override
    protected void showPage(List<Graphic> data, boolean firstPage) {
        if (firstPage) {
            // The first page replaces the list through refreshData; later pages are appended
            // through appendData.
            view.refreshData(data);
        } else {
            view.appendData(data);
        }
    }

    @Override
    protected void updateOpened(int fav, int pra) {
        view.updateFavoriteAndPraise(fav, pra);
    }
}
