package com.telbelio.app.ahuitu.adapter.item;

/**
 * 推荐流（DiscoverFeedAdapter）里的一条
 */
public interface DiscoverItem {
}
