/*
 * Fills each row of the image-text preview list from a MediaInfo, using the shared content layout.
 * The row shows the item's text description and its image, which Glide loads from the item's full
 * file name.
 */
package com.telbelio.app.ahuitu.ui.editgraph.preview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;

import java.util.List;

/**
 * 图文预览的各图片：图片和它的说明，与图文详情的内容同一布局
 */
public class PreviewAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {

    private Context context;

    public PreviewAdapter(Context context, List<MediaInfo> data) {
        super(R.layout.item_graphic_content, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo item) {
        // A null description becomes an empty string, so each rebind replaces the row's text.
        helper.setText(R.id.content_desc_tv, item.m_plusTextDesc == null ? "" : item.m_plusTextDesc);
        Glide.with(context).load(item.m_fullFilename).into((ImageView) helper.getView(R.id.img_content_view));
    }
}
