package com.telbelio.app.ahuitu.base;

/**
 * V 层基类：P 层（ActivityPresenter 或 MvpFragment）的视图代理。
 * inflate 加载 getLayoutId() 的布局并绑定控件，attachPresenter 注入 P 层，
 * initViews 依次调用 initWidget、initView、bindEvent。
 */
public abstract class BaseFragment<P extends MvpView> extends BaseViewDelegate<P> {

    /**
     * 与 presenter 是同一个 P 层对象，子类按 P 层的种类使用不同的名字
     */
    protected P activity;
    protected P fragment;
    protected P host;

    @Override
    public void attachPresenter(MvpView presenter) {
        super.attachPresenter(presenter);
        activity = this.presenter;
        fragment = this.presenter;
        host = this.presenter;
    }

    @Override
    public void initViews() {
        initWidget();
        initView();
        bindEvent();
    }

    /**
     * 初始化控件
     */
    public void initWidget() {
    }

    /**
     * 初始化界面数据
     */
    public void initView() {
    }

    /**
     * 绑定事件
     */
    public void bindEvent() {
    }

    /**
     * 以下由 P 层在对应的生命周期中调用
     */
    public void prepare() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }
}
