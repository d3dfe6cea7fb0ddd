/*
 * A base fragment for the pages of a topic's graphics. Subclasses differ only in the request they
 * make, how a page is shown and how a returned item is updated. Paging works as on the discover
 * tab: each request sends the id of the last graphic received. The topic comes from the host
 * GHTalkDetailActivity, so loading does nothing in any other host. The host or view calls
 * loadFirstPage first, then loadMore for each further page.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityView;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.util.UserNavigator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 话题详情的一页图文（“最新”“最热”只差请求）：按上一页最后一条的 id 分页；
 * 图文详情返回（请求码 600，fav、pra）后更新那一条
 */
public abstract class TalkGraphicsPage<V extends ActivityView> extends BaseFragment<V> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Id of the last graphic received for this page's topic; 0 means start from the beginning.
     */
    private int cursor;

    /** 话题 talkId 中 cursor 之后的一页图文 */
    protected abstract Observable<List<Graphic>> request(int talkId, int cursor);

    /** 第一页替换列表，其后的页接在后面 */
    protected abstract void showPage(List<Graphic> data, boolean firstPage);

    /** 图文详情带回的收藏(fav)、点赞(pra)改到打开的那一条 */
    protected abstract void updateOpened(int fav, int pra);

    /**
     * Returns null when the fragment is detached or hosted by another activity, which stops load
     * from sending any request.
     */
    private HotTalk talk() {
        return getActivity() instanceof GHTalkDetailActivity ? ((GHTalkDetailActivity) getActivity()).talk : null;
    }

    public void loadFirstPage() {
        // Reset before the request, so the first page is always asked for with cursor 0.
        cursor = 0;
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    private void load(final boolean firstPage) {
        HotTalk talk = talk();
        // With no topic, no request is made and showPage is never called, so the list stays as it
        // was.
        if (talk == null) {
            return;
        }
        request(talk.getId(), cursor).subscribe(new ResponseObserver<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> data) {
                if (view == null || data == null) {
                    return;
                }
                if (data.size() > 0) {
                    // An empty page keeps the cursor, so the next loadMore asks for the same
                    // position again.
                    cursor = data.get(data.size() - 1).getGraphicid();
                }
                showPage(data, firstPage);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed first page leaves the current list in place. Only a failed load-more
                // gets an empty page, which ends the loading state.
                if (view != null && !firstPage) {
                    showPage(new ArrayList<Graphic>(), false);
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // Tapping the author name opens that user's page; other child views are ignored.
        Graphic graphic = (Graphic) adapter.getData().get(position);
        if (v.getId() == R.id.graphic_author_tv) {
            UserNavigator.openUserPage(getActivity(), 1, graphic.getUserid(), graphic.getNickname());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail screen results come back with request code 600. Missing extras reach updateOpened
        // as -1.
        if (requestCode == 600 && data != null && view != null) {
            updateOpened(data.getIntExtra("fav", -1), data.getIntExtra("pra", -1));
        }
    }
}
