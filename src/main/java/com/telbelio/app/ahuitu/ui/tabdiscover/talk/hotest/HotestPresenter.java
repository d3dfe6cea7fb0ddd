/*
 * Fills the topic's "hottest" page by requesting DiscoverService.getHotGraphics and showing each
 * result through the view.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk.hotest;

import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.TalkGraphicsPage;

import java.util.List;

import io.reactivex.Observable;

/**
 * 话题详情的“最热”页：话题下的图文（DiscoverService.getHotGraphics）
 */
public class HotestPresenter extends TalkGraphicsPage<HotestView> {

    @Override
    protected Observable<List<Graphic>> request(int talkId, int cursor) {
        // Paging with the cursor and the topic lookup are handled by TalkGraphicsPage; only the
        // request differs here.
        return DiscoverService.getHotGraphics(talkId, cursor);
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
