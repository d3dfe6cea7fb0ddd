package com.telbelio.app.ahuitu.ui.tabdiscover.talk.latest;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.tabdiscover.talk.GHTalkDetailActivity;
import com.telbelio.app.ahuitu.util.UserNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情的“最新”页：话题下的图文（DiscoverService.getLatestGraphics），按上一页最后一条的 id 分页；
 * 图文详情返回（请求码 600，fav、pra）后更新那一条
 */
public class LatestPresenter extends BaseFragment<LatestView> implements BaseQuickAdapter.OnItemChildClickListener {

    private int cursor;

    private HotTalk talk() {
        return getActivity() instanceof GHTalkDetailActivity ? ((GHTalkDetailActivity) getActivity()).talk : null;
    }

    public void loadFirstPage() {
        cursor = 0;
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    private void load(final boolean firstPage) {
        HotTalk talk = talk();
        if (talk == null) {
            return;
        }
        DiscoverService.getLatestGraphics(talk.getId(), cursor).subscribe(new ResponseObserver<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> data) {
                if (view == null || data == null) {
                    return;
                }
                if (data.size() > 0) {
                    cursor = data.get(data.size() - 1).getGraphicid();
                }
                if (firstPage) {
                    view.refreshData(data);
                } else {
                    view.appendData(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (view != null && !firstPage) {
                    view.appendData(new ArrayList<Graphic>());
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        Graphic graphic = (Graphic) adapter.getData().get(position);
        if (v.getId() == R.id.graphic_author_tv) {
            UserNavigator.openUserPage(getActivity(), 1, graphic.getUserid(), graphic.getNickname());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600 && data != null && view != null) {
            view.updateFavoriteAndPraise(data.getIntExtra("fav", -1), data.getIntExtra("pra", -1));
        }
    }
}
