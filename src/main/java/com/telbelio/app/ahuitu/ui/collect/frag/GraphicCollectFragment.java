/*
 * Shows the user's favourite graphics. loadData resets the list to empty, fetches favourites from
 * the form service and fills the view, falling back to an empty list on error. A child click opens
 * an options popup whose first entry removes the favourite on the server and, on success, from the
 * adapter's list. A plain click opens the detail screen with the graphic id as text.
 */
package com.telbelio.app.ahuitu.ui.collect.frag;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity;
import com.telbelio.app.ahuitu.ui.tabhome.HomeService;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 收藏的图文（第二个标签）：打开时向服务器取一次，显示在 CollectImgView 的网格中；点一篇看详情，选项“取消收藏”从服务器和列表中去掉
 */
public class GraphicCollectFragment extends BaseFragment<CollectImgView> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @Override
    public void loadData() {
        view.startRefresh();
        // The adapter is installed empty, with this fragment as both click listeners, before the
        // request, so clicks route here once items arrive.
        view.setGraphicData(new ArrayList<Graphic>(), this, this);
        // The subscription is registered with addDisposable, so it is tracked alongside the
        // fragment's other subscriptions.
        addDisposable(ApiClient.<List<Graphic>>parsed(ApiClient.getFormService().getFavoriteGraphics(ApiClient.userId(), GlobalParam.getLoginInfo()),
                new TypeToken<List<Graphic>>() {
                }.getType()).subscribe(new Consumer<List<Graphic>>() {
            @Override
            public void accept(List<Graphic> list) {
                view.stopRefresh();
                view.updateGraphics(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure the list is shown empty instead of keeping old items. The refresh
                // indicator stops on both paths.
                view.stopRefresh();
                view.updateGraphics(new ArrayList<Graphic>());
            }
        }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // The item is captured at click time, so a later removal targets this object even if
        // positions shift before an option is chosen.
        final Graphic graphic = view.graphicAdapter.getData().get(position);
        view.showOptionsPopup(getActivity().getWindowManager());
        view.optionsPopup.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int p, long id, View item) {
                // Only option 0 acts; other popup entries do nothing.
                if (p == 0) {
                    cancelFavorite(graphic);
                }
            }

            @Override
            public void onChildClick(View childView, Object data) {
            }
        });
    }

    private void cancelFavorite(final Graphic graphic) {
        HomeService.favorite(graphic.getGraphicid(), 0).subscribe(new ResponseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Removal happens only on success. The adapter's own list is edited in place and
                // then passed to updateGraphics to redraw.
                view.graphicAdapter.getData().remove(graphic);
                view.updateGraphics(view.graphicAdapter.getData());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // The numeric id is turned into a string by concatenating it with an empty string.
        GraphicsDetailActivity.launch(getActivity(), "" + view.graphicAdapter.getData().get(position).getGraphicid(), false);
    }
}
