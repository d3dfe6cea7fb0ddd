/*
 * Tracks real visibility, meaning the view exists, the fragment is resumed, the user-visible hint
 * is true and it is not hidden. onLazyLoad runs once per created view, and onResumeVisible and
 * onPauseVisible run on each change. The visibility callbacks and onResume all pass through
 * updateVisible, which compares against the last state so each change fires once. Rx subscriptions
 * are collected and disposed in onDestroy.
 */
package com.telbelio.app.ahuitu.baseproject;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 懒加载 Fragment：onCreateView 取 onCreateContentView 的布局（子类覆写的也可能是 createContentView
 * 或 createView），随后 initViews、initData；第一次对用户可见时 onLazyLoad，之后每次可见/不可见
 * 调用 onResumeVisible/onPauseVisible。可见指 ViewPager 的 setUserVisibleHint 与 show/hide 都为可见。
 */
public abstract class BaseFragment2 extends Fragment {

    protected CompositeDisposable disposables;

    private boolean viewCreated;
    private boolean lazyLoaded;
    private boolean visibleNow;

    /**
     * By default onCreateContentView falls through to createContentView and then to createView,
     * which returns null unless one of the three is overridden.
     */
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * 第一次可见时调用一次
     */
    protected void onLazyLoad() {
    }

    protected void onResumeVisible() {
    }

    protected void onPauseVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateContentView(inflater, container, savedInstanceState);
        // viewCreated is set before initViews so visibility checks during setup see a view, and
        // lazyLoaded is reset so a recreated view loads again the next time it is shown.
        viewCreated = true;
        lazyLoaded = false;
        initViews();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment not visible and fires onPauseVisible once; the next onResume
        // recomputes visibility through updateVisible.
        if (visibleNow) {
            visibleNow = false;
            onPauseVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // ViewPager may call this before onCreateView; viewCreated being false then keeps any
        // callback from firing.
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    private void updateVisible() {
        // Trace: in a ViewPager, a resumed off-screen page has the hint false. Swiping to it sets
        // the hint true, so visible becomes true, onLazyLoad runs once and onResumeVisible
        // follows; swiping away fires onPauseVisible.
        boolean visible = viewCreated && isResumed() && getUserVisibleHint() && !isHidden();
        // With no change there is no callback, so repeated calls never fire twice.
        if (visible == visibleNow) {
            return;
        }
        visibleNow = visible;
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad();
            }
            onResumeVisible();
        } else {
            onPauseVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing these flags stops callbacks until a new view is created; onPauseVisible is not
        // called from here.
        viewCreated = false;
        visibleNow = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clearDisposables();
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes later additions at once, so a new one is created
        // in that case.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
