/*
 * Shows two equal-width lists side by side. Tapping a first-level category fills the right list
 * from the map and records the choice. Tapping a second-level entry reports the pair and closes.
 * The first-level choice is held in selectedFirst between the two taps.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telbelio.app.ahuitu.widget.dialog.listener.OnSelectListener;

import java.util.Map;

/**
 * 两级分类选择（停靠底部）：左边一级分类，点一项后右边列出其二级分类，选定二级分类时回调
 * onSelect(v, new String[]{一级, 二级}) 并关闭
 */
public class CategoryDialog extends BaseDialog {

    private OnSelectListener selectListener;
    private String selectedFirst;

    public CategoryDialog(Context context, final String[] categories, final Map<String, String[]> subCategories) {
        super(context);
        LinearLayout content = MenuViews.column(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        final ListView firstList = new ListView(context);
        final ListView secondList = new ListView(context);
        // Width 0 with weight 1 gives each list half of the row, and the second list gets its own
        // copy of the params.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        content.addView(firstList, half);
        content.addView(secondList, new LinearLayout.LayoutParams(half));
        firstList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, categories));
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The right list has no adapter until this runs, so a second-level tap always has
                // a first-level value set.
                selectedFirst = categories[position];
                String[] subs = subCategories.get(selectedFirst);
                secondList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                        subs != null ? subs : new String[0]));
                if (selectListener != null) {
                    // The listener also hears first-level taps through onItemClick, and these taps
                    // do not close the dialog.
                    selectListener.onItemClick(position, id, view);
                }
            }
        });
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectListener != null) {
                    selectListener.onSelect(view, new String[]{selectedFirst, (String) parent.getItemAtPosition(position)});
                }
                // Closes even when no listener is set.
                dismiss();
            }
        });
        setContentView(content);
    }

    public void setOnCategorySelectListener(OnSelectListener listener) {
        selectListener = listener;
    }
}
