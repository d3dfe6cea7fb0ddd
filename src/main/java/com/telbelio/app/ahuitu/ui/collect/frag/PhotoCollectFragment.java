package com.telbelio.app.ahuitu.ui.collect.frag;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 收藏的图片（第一个标签）：打开时向服务器取一次，显示在 CollectImgView 的网格中
 */
public class PhotoCollectFragment extends BaseFragment<CollectImgView> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @Override
    public void loadData() {
        view.startRefresh();
        view.setPhotoData(new ArrayList<PicFavorite>(), this, this);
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
                view.updatePhotos(new ArrayList<PicFavorite>());
            }
        }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        view.showOptionsPopup(getActivity().getWindowManager());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
    }
}
