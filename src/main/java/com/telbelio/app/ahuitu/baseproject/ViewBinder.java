package com.telbelio.app.ahuitu.baseproject;

/**
 * 把数据模型绑定到 V 层（DataBindActivity 使用）
 */
public interface ViewBinder<V extends ActivityView, D extends BindModel> {

    void bind(V view, D model);
}
