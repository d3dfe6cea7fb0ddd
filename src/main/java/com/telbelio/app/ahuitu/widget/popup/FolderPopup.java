/*
 * Shows a full-width drop-down list under the anchor. setFolders() builds its rows as folder name
 * plus count, one row per folder in the given order, so a row position maps back to the caller's
 * list. A tap records the position, closes the popup and then reports the position.
 */
package com.telbelio.app.ahuitu.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telbelio.app.ahuitu.model.MediaList;

import java.util.ArrayList;

/**
 * 选图页的相册列表弹窗：在标题栏下方列出各相册(名称和张数)，点一项即选中该相册并关闭。
 */
public class FolderPopup extends PopupWindow {

    private final View anchor;
    private final OnFolderSelectListener listener;
    private final ArrayAdapter<String> adapter;
    /**
     * Starts at 0, so the first folder counts as selected before any tap.
     */
    private int selectedIndex = 0;

    public FolderPopup(Activity activity, View anchor, OnFolderSelectListener listener) {
        super(activity);
        this.anchor = anchor;
        this.listener = listener;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // dismiss() triggers the dismiss listener first, so on a tap the caller gets
                // onPopupDismissed before onFolderSelected.
                dismiss();
                FolderPopup.this.listener.onFolderSelected(position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // This also fires for outside touches and the back key, so onPopupDismissed arrives
        // however the popup closes.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                FolderPopup.this.listener.onPopupDismissed();
            }
        });
    }

    public void setFolders(ArrayList<MediaList> folders) {
        adapter.clear();
        for (MediaList folder : folders) {
            // For example, a folder named Camera with 12 items becomes "Camera (12)".
            adapter.add(folder.name + " (" + folder.getCount() + ")");
        }
    }

    public void show() {
        showAsDropDown(anchor);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(int position);

        void onPopupDismissed();
    }
}
