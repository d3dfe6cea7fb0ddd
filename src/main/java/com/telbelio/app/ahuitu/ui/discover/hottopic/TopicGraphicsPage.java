/*
 * Base fragment for one tab of a hot topic's graphics. Subclasses supply the request and the
 * presenter calls. loadGraphics resets the cursor and loads the first page, and loadMore continues
 * from the saved cursor. Each successful page moves the cursor to its last graphic id before
 * handing the list to showPage. After the graphic detail screen returns, its fav and pra extras go
 * to updateOpened.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic;

import android.content.Intent;

import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.base.ViewDelegate;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 热门话题的一页图文（“最新”“最热”只差请求）：加载话题下的图文并分页，图文详情返回后更新该条的点赞与收藏
 */
public abstract class TopicGraphicsPage<V extends ViewDelegate> extends MvpFragment<V> {
    /**
     * 打开图文详情的请求码，详情页以 fav、pra 带回收藏与点赞状态
     */
    public static final int REQUEST_DETAIL = 600;
    /**
     * 上一页最后一条图文的 id，0 表示从第一页开始
     */
    private int cursor;

    /** 话题 talkId 中 cursor 之后的一页图文 */
    protected abstract Observable<List<Graphic>> request(int talkId, int cursor);

    /** 第一页替换列表，其后的页接在后面 */
    protected abstract void showPage(List<Graphic> data, boolean firstPage);

    /** 图文详情带回的收藏(fav)、点赞(pra)改到打开的那一条 */
    protected abstract void updateOpened(int fav, int pra);

    public void loadGraphics() {
        cursor = 0;
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    private void load(final boolean firstPage) {
        // The host activity must be a HotTopicActivity or this cast throws. With no topic yet,
        // nothing is requested and the cursor stays as it was.
        HotTalk hotTalk = ((HotTopicActivity) getActivity()).getHotTalk();
        if (hotTalk == null) {
            return;
        }
        request(hotTalk.getId(), cursor).subscribe(new ApiCallback<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> data) {
                // A null presenter means the view is gone by the time the reply arrives, so the
                // page is dropped.
                if (presenter == null) {
                    return;
                }
                if (data.size() > 0) {
                    // For example, a page ending with graphic id 57 makes the next loadMore send
                    // cursor 57. An empty page leaves the cursor unchanged.
                    cursor = data.get(data.size() - 1).getGraphicid();
                }
                showPage(data, firstPage);
            }

            @Override
            public void onError(int code, String msg) {
                // 加载更多失败时结束分页
                if (presenter != null && !firstPage) {
                    // Appending an empty page on a failed loadMore gives the view an empty page,
                    // as at the true end of the list. A failed first page shows nothing, and the
                    // cursor is left as it was.
                    showPage(new ArrayList<Graphic>(), false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && data != null && presenter != null) {
            // Both extras default to -1 when the detail screen did not set them, and updateOpened
            // receives that -1.
            updateOpened(data.getIntExtra("fav", -1), data.getIntExtra("pra", -1));
        }
    }
}
