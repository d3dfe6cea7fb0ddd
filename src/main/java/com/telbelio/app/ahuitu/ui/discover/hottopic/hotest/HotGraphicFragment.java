/*
 * The hot tab of a hot topic: it requests DiscoverService.getHotGraphics and hands each page to
 * the HotestView presenter, replacing the list for the first page and appending later pages.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic.hotest;

import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.discover.hottopic.TopicGraphicsPage;

import java.util.List;

import io.reactivex.Observable;

/**
 * 热门话题的“最热”页：话题下的图文（DiscoverService.getHotGraphics）
 */
public class HotGraphicFragment extends TopicGraphicsPage<HotestView> {

    @Override
    protected Observable<List<Graphic>> request(int talkId, int cursor) {
        return DiscoverService.getHotGraphics(talkId, cursor);
    }

    @Override
    protected void showPage(List<Graphic> data, boolean firstPage) {
        // firstPage comes from TopicGraphicsPage: true after loadGraphics, false after loadMore.
        if (firstPage) {
            presenter.setGraphics(data);
        } else {
            presenter.appendGraphics(data);
        }
    }

    @Override
    protected void updateOpened(int fav, int pra) {
        // Applies the fav and pra values from the detail screen through the presenter.
        presenter.updateGraphicStatus(fav, pra);
    }
}
