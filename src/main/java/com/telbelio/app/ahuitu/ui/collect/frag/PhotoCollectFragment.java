/*
 * Shows the user's favourite pictures. loadData clears the list, fetches favourites through the
 * app API format service and fills the view, showing an empty list on error. A child click opens
 * an options popup whose first entry deletes the favourite by its favid; the item leaves the list
 * only when the reply's status reads success. A plain click opens the work detail by picid.
 */
package com.telbelio.app.ahuitu.ui.collect.frag;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 收藏的图片（第一个标签）：打开时向服务器取一次，显示在 CollectImgView 的网格中；点一张看详情，选项“取消收藏”从服务器和列表中去掉
 */
public class PhotoCollectFragment extends BaseFragment<CollectImgView> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @Override
    public void loadData() {
        view.startRefresh();
        // The empty adapter is set before the request, with this fragment as both click listeners,
        // so the grid is cleared while loading.
        view.setPhotoData(new ArrayList<PicFavorite>(), this, this);
        // Unlike the graphic tab, this uses ApiRequests' app API format service; the reply is
        // decoded as a list of PicFavorite.
        addDisposable(ApiClient.<List<PicFavorite>>parsed(ApiRequests.getAppApiFormat().getFavorite(ApiClient.userId(), GlobalParam.getLoginInfo()),
                new TypeToken<List<PicFavorite>>() {
                }.getType()).subscribe(new Consumer<List<PicFavorite>>() {
            @Override
            public void accept(List<PicFavorite> list) {
                view.stopRefresh();
                view.updatePhotos(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                view.stopRefresh();
                // An error shows an empty list; the refresh indicator stops on both paths.
                view.updatePhotos(new ArrayList<PicFavorite>());
            }
        }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        // Captured by object, not position, so the later removal hits this favourite even if the
        // list changes meanwhile.
        final PicFavorite favorite = view.photoAdapter.getData().get(position);
        view.showOptionsPopup(getActivity().getWindowManager());
        view.optionsPopup.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int p, long id, View item) {
                // Only the first popup option is handled.
                if (p == 0) {
                    cancelFavorite(favorite);
                }
            }

            @Override
            public void onChildClick(View childView, Object data) {
            }
        });
    }

    private void cancelFavorite(final PicFavorite favorite) {
        // The favourite is deleted by favid, not picid, so the favourite record rather than the
        // picture is what the server removes.
        DetailApi.deleteFavorite("" + favorite.getFavid()).subscribe(new ResponseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                // A successful response is not enough: the status text must equal success,
                // otherwise the item stays in the list.
                if ("success".equals(DetailApi.parseStatus(data, null))) {
                    view.photoAdapter.getData().remove(favorite);
                    view.updatePhotos(view.photoAdapter.getData());
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // Opens the detail screen by picid, passed as text.
        UserNavigator.openWorkDetail(getActivity(), "" + view.photoAdapter.getData().get(position).getPicid(), false);
    }
}
