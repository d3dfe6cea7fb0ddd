/*
 * Single callback that hands over a removed object and its list position.
 */
package com.telbelio.app.ahuitu.adapter.Interface;

/**
 * 作品适配器接口
 *
 */
public interface WorkAdapterInterface {
    void onRemove(Object mob, final int position);
}
