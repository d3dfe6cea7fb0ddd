/*
 * Edits a private copy of the image list: each row can move its image up or remove it, and every
 * edit rebuilds all rows from the copy. Only 完成 copies the result into the caller's list, in
 * place, so the caller's reference stays the same object; 取消 leaves that list untouched. The
 * deleted flag records whether any image was removed and is passed to onMediaChanged.
 */
package com.telbelio.app.ahuitu.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文的多图排序（停靠底部）：每张图片一行，可上移、删除；完成时把新的顺序写回传入的列表
 * 并回调 onMediaChanged，取消时列表不变
 */
public class ImageSortDialog extends BaseDialog {

    private final TagWidgetListener listener;
    private final List<MediaInfo> mediaList;
    /**
     * This working copy is what all row buttons change; mediaList is written only when the edit is
     * confirmed.
     */
    private final List<MediaInfo> sorted;
    private LinearLayout rows;
    private boolean deleted = false;
    private int height = 0;

    public ImageSortDialog(Context context, TagWidgetListener listener, List<MediaInfo> mediaList) {
        super(context);
        this.listener = listener;
        this.mediaList = mediaList;
        this.sorted = new ArrayList<>(mediaList);
        LinearLayout content = MenuViews.column(context);
        rows = MenuViews.column(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        // Height 0 with weight 1 gives the scrolling rows whatever height the column has beyond
        // the two buttons.
        content.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        MenuViews.add(content, R.id.tv_submit, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSortDialog.this.mediaList.clear();
                // Clearing and refilling keeps the caller's list object; if every image was
                // deleted, that list ends up empty.
                ImageSortDialog.this.mediaList.addAll(sorted);
                dismiss();
                ImageSortDialog.this.listener.onMediaChanged(deleted);
            }
        });
        MenuViews.add(content, R.id.edit_cancle, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ImageSortDialog.this.listener.onCancel();
            }
        });
        setContentView(content);
        showRows();
    }

    private void showRows() {
        rows.removeAllViews();
        for (int i = 0; i < sorted.size(); i++) {
            // The index is captured per row and stays valid because every edit calls showRows(),
            // which rebuilds the rows with fresh indices.
            final int index = i;
            MediaInfo media = sorted.get(i);
            LinearLayout row = new LinearLayout(getContext());
            TextView name = MenuViews.add(row, View.NO_ID, "图片" + (i + 1) + (media.m_cover ? "（封面）" : ""), null);
            name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // The first row gets no move-up button because it cannot go higher.
            if (i > 0) {
                MenuViews.add(row, View.NO_ID, "上移", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item and reinserts it one slot earlier; for [A, B, C] and
                        // index 2 this gives [A, C, B].
                        sorted.add(index - 1, sorted.remove(index));
                        showRows();
                    }
                }).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            MenuViews.add(row, View.NO_ID, "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sorted.remove(index);
                    // Once set, this stays true for the life of the dialog.
                    deleted = true;
                    showRows();
                }
            }).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rows.addView(row);
        }
    }

    /**
     * 0：高度随内容，其余：占满屏高
     */
    public void setHeight(int height) {
        // Only stored here; adjustWindow() applies it, so call setHeight() first.
        this.height = height;
    }

    public void adjustWindow(WindowManager windowManager) {
        setWindowManager(windowManager);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width was set to the screen width just above, and the height follows the stored
        // value.
        lp.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public interface TagWidgetListener {
        /** 完成排序；hasMediaDeleted 为真时有图片被删除 */
        void onMediaChanged(boolean hasMediaDeleted);

        void onCancel();
    }
}
