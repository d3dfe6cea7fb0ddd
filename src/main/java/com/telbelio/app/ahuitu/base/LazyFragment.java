/*
 * Delays a fragment's first data load until its view exists and it is visible, then calls
 * onLazyLoad once per created view. Visibility comes from setUserVisibleHint (pager use) or
 * onHiddenChanged (show and hide). Both feed the same tryLoadData gate that onCreateView also
 * calls. RxJava Disposables are collected in one container that is disposed when the view or the
 * fragment is destroyed.
 */
package com.telbelio.app.ahuitu.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.util.log.LogUtil;

public abstract class LazyFragment extends Fragment {

    /**
     * 一个fragment的View是否已被加载
     */
    private boolean viewCreated;

    /**
     * 用户是否可见
     */
    private boolean visible;

    /**
     * 是否尚未进行首次加载
     */
    private boolean firstLoad = true;

    protected CompositeDisposable subscriptions;

    protected abstract View createView(LayoutInflater i, ViewGroup v, Bundle savedInstanceState);

    protected abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtil.d("visable", "oncreate");
        // Reset so that a view recreated after onDestroyView loads again.
        firstLoad = true;
        final View view = createView(inflater, container, savedInstanceState);
        viewCreated = true;
        tryLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("visable", " " + isVisibleToUser);
        // Order does not matter. If the hint arrives before onCreateView, viewCreated is still
        // false and the load waits for onCreateView; if it arrives after, this call does the load.
        if (getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d("visable", " onHiddenChanged" + hidden);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    /**
     * 取消订阅并且释放RxJava占用资源
     */
    protected void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.dispose();
            LogUtil.d("unSubscribe", "unSubscribe");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("ONDESTROY", "mine");
        // Subscriptions are released in onDestroyView and again in onDestroy.
        unsubscribe();
    }


    protected void addSubscription(Disposable s) {
        // A new container is made when none exists or the old one is disposed, and the handle is
        // then added to it.
        if (subscriptions == null || subscriptions.isDisposed()) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(s);
    }


    /**
     * fragment可见时加载数据
     */

    protected void onVisible() {
        tryLoadData();
    }

    protected void onInvisible() {

    }

    protected void tryLoadData() {
        // visible starts false and only the two visibility callbacks above set it, so a fragment
        // that gets neither callback never calls onLazyLoad. firstLoad makes a second onVisible on
        // the same view a no-op.
        if (viewCreated && visible) {
            if (firstLoad) {
                firstLoad = false;
                onLazyLoad();
            }
        }
    }



}
