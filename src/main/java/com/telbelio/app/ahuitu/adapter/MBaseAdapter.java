/*
 * Base for ListView adapters. It holds the context and data list for subclasses and answers count,
 * item and id from that list, leaving getView to the subclass.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: 持有 Context 和数据列表, 子类只需实现 getView.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> models;

    public MBaseAdapter(Context context, List<T> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return models == null ? 0 : models.size();
    }

    @Override
    public T getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows shift.
        return position;
    }
}
