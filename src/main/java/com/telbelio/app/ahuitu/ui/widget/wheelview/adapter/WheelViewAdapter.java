/*
 * Contract for the adapter that supplies item views to the wheel widget: item and empty views, the
 * item count, and observers that are told when the data set changes.
 */
package com.telbelio.app.ahuitu.ui.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getItem(int index, View convertView, ViewGroup parent);
    View getEmptyItem(View convertView, ViewGroup parent);
    int getItemsCount();
    
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
