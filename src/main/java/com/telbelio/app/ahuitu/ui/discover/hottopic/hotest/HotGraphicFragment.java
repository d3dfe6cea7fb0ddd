package com.telbelio.app.ahuitu.ui.discover.hottopic.hotest;

import android.content.Intent;

import com.telbelio.app.ahuitu.base.MvpFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.discover.hottopic.HotTopicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门话题的“最热”页：加载话题下的图文并分页，图文详情返回后更新该条的点赞与收藏
 */
public class HotGraphicFragment extends MvpFragment<HotestView> {
    /**
     * 打开图文详情的请求码，详情页以 fav、pra 带回收藏与点赞状态
     */
    public static final int REQUEST_DETAIL = 600;
    /**
     * 上一页最后一条图文的 id，0 表示从第一页开始
     */
    private int cursor;

    public void loadGraphics() {
        cursor = 0;
        load(true);
    }

    public void loadMore() {
        load(false);
    }

    private void load(final boolean firstPage) {
        HotTalk hotTalk = ((HotTopicActivity) getActivity()).getHotTalk();
        if (hotTalk == null) {
            return;
        }
        DiscoverService.getHotGraphics(hotTalk.getId(), cursor).subscribe(new ApiCallback<List<Graphic>>(this) {
            @Override
            public void onSuccess(List<Graphic> data) {
                if (presenter == null) {
                    return;
                }
                if (data.size() > 0) {
                    cursor = data.get(data.size() - 1).getGraphicid();
                }
                if (firstPage) {
                    presenter.setGraphics(data);
                } else {
                    presenter.appendGraphics(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // 加载更多失败时结束分页
                if (presenter != null && !firstPage) {
                    presenter.appendGraphics(new ArrayList<Graphic>());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && data != null && presenter != null) {
            presenter.updateGraphicStatus(data.getIntExtra("fav", -1), data.getIntExtra("pra", -1));
        }
    }
}
