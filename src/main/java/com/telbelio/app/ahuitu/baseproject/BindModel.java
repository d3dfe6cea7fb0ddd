package com.telbelio.app.ahuitu.baseproject;

/**
 * 可由 ViewBinder 绑定到 V 层的数据模型
 */
public interface BindModel {
}
