/*
 * Shows a user's pictures in a three-column grid, loaded page by page. createView reads uid and
 * finds the list, initViews attaches PicAdapter with its empty view and load-more listener, and
 * initData asks for page 1. Each later page comes from onLoadMoreRequested. Results go straight
 * into the adapter, which is the only store of the items.
 */
package com.telbelio.app.ahuitu.ui.per.pic;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment2;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.util.UserNavigator;

import java.util.List;

/**
 * 个人主页的作品页：该用户发布的图片，三列，按页加载；点开进入图片详情
 */
public class PicFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String KEY_UID = "uid";
    private String uid;
    /**
     * The last page number that answered successfully; failures leave it as it was.
     */
    private int page = 1;
    private RecyclerView picList;
    private PicAdapter adapter;

    public static PicFragment newInstance(String uid) {
        PicFragment fragment = new PicFragment();
        Bundle args = new Bundle();
        args.putString(KEY_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments or the uid key, uid is an empty string.
        uid = getArguments() == null ? "" : getArguments().getString(KEY_UID, "");
        View root = inflater.inflate(R.layout.fragment_per_pic, container, false);
        picList = root.findViewById(R.id.per_pic_rv);
        return root;
    }

    @Override
    protected void initViews() {
        adapter = new PicAdapter(null);
        picList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        picList.setAdapter(adapter);
        // The empty layout is placed in the list's parent and shows while the adapter has no
        // items.
        adapter.setEmptyView(R.layout.layout_per_empty, (ViewGroup) picList.getParent());
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, picList);
    }

    @Override
    protected void initData() {
        loadPage(1);
    }

    private void loadPage(final int number) {
        ApiClient.<List<ProDetailWorks>>parsed(ApiClient.getFormService().getPerPictures(uid, number),
                new TypeToken<List<ProDetailWorks>>() {
                }.getType()).subscribe(new ResponseObserver<List<ProDetailWorks>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(List<ProDetailWorks> data) {
                // The answer is dropped if the adapter is not set up yet or the answer has no
                // list.
                if (adapter == null || data == null) {
                    return;
                }
                // Example: page 2 with items appends them and completes the load-more. Page 3 with
                // no items still sets page to 3, and loadMoreEnd marks the end of the list.
                page = number;
                if (number == 1) {
                    adapter.setNewData(data);
                    // If the first page is too short to fill the list, load-more is turned off.
                    adapter.disableLoadMoreIfNotFullPage(picList);
                } else if (data.size() > 0) {
                    adapter.addData(data);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (adapter != null) {
                    // Marks the load-more attempt as failed. Because page is unchanged, a retry
                    // asks for the same page.
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter a, View v, int position) {
        // The item is read from the adapter's data, since this fragment keeps no list of its own.
        UserNavigator.openPhoto(getActivity(), "" + adapter.getData().get(position).getPicid(), false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPage(page + 1);
    }

    class PicAdapter extends BaseQuickAdapter<ProDetailWorks, BaseViewHolder> {

        PicAdapter(List<ProDetailWorks> data) {
            super(R.layout.item_per_pic, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProDetailWorks item) {
            // Each cell loads picurl, center-cropped, into per_pic_iv.
            Glide.with(mContext).load(item.getPicurl()).centerCrop().into((ImageView) helper.getView(R.id.per_pic_iv));
        }
    }
}
