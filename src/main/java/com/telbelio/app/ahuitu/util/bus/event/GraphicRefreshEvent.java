package com.telbelio.app.ahuitu.util.bus.event;

/**
 * 图文详情刷新事件, 不带数据.
 */
public class GraphicRefreshEvent {
}
