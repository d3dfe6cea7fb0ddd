/*
 * Adapts an array to the wheel picker. Each row is a single-line centred text view showing
 * String.valueOf of its element, and empty rows are the same view with no text. Registered
 * observers are kept in a DataSetObservable, but nothing in this class notifies them.
 */
package com.telbelio.app.ahuitu.ui.widget.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数组滚轮适配器: 每一项是一个居中的 TextView, 文本为 String.valueOf(item). null 数组当作空数组.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context mContext;
    private final T[] mItems;
    private final DataSetObservable mObservable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        // An out-of-range index returns the view without setting text, so a fresh view is blank
        // and a reused one keeps its old text.
        if (index >= 0 && index < getItemsCount()) {
            // String.valueOf prints a null element as "null".
            view.setText(String.valueOf(mItems[index]));
        }
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        view.setText("");
        return view;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    private TextView getTextView(View convertView) {
        // A TextView passed back in is reused as it is, keeping its old style.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.DKGRAY);
        // Sets 8 dp of top and bottom padding, converted for the screen density. This sets the row
        // height the wheel reads.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                mContext.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setSingleLine(true);
        return view;
    }
}
