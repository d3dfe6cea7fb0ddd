/*
 * Binds the uploaded-works list, where each ListItem holds either an upload in progress or a
 * finished upload; the content's class decides the text, the progress bar and the thumbnail
 * source. Edit and delete buttons go to the adapter's child-click listener. A tap on the row body
 * goes to the optional ItemListener together with the row's current position.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.entity.ListItem;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;

import java.util.List;

/**
 * 已上传（未提交）作品列表：上传中的 MediaInfo 显示进度，已上传的 PicVerify 显示标题和日期
 */
public class PicDateProvider extends BaseQuickAdapter<ListItem, BaseViewHolder> {
    private Context context;
    private ItemListener itemListener;

    /**
     * Receives a tap on a row body with the bound item and its adapter position.
     */
    public interface ItemListener {
        void onItemClick(ListItem item, int position);
    }

    public PicDateProvider(Context context, List<ListItem> data) {
        super(R.layout.item_works_g3, data);
        this.context = context;
    }

    /**
     * 作品的日期（现在）
     */
    public static String getDate() {
        return TimeZoneUtil.getDateTime();
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ListItem item) {
        ProgressBar progress = helper.getView(R.id.works_pb);
        // The branch is chosen by the content's class, not by ListItem's type; an upload at 45
        // percent shows "45%" and sets the bar to 45.
        if (item.getContent() instanceof MediaInfo) {
            MediaInfo media = (MediaInfo) item.getContent();
            helper.setText(R.id.works_title_tv, media.getM_shortFilename());
            helper.setText(R.id.works_info_tv, media.getM_ipercent() + "%");
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(media.getM_ipercent());
            Glide.with(context).load(media.getM_fullFilename()).placeholder(R.drawable.bg_placeholder)
                    .into((ImageView) helper.getView(R.id.works_iv));
        } else if (item.getContent() instanceof PicVerify) {
            PicVerify pic = (PicVerify) item.getContent();
            helper.setText(R.id.works_title_tv, pic.getPic_name());
            helper.setText(R.id.works_info_tv, pic.getPic_date());
            // Finished uploads hide the bar, which a recycled row may have shown for an upload.
            progress.setVisibility(View.GONE);
            Glide.with(context).load(pic.getPic_thumburl()).placeholder(R.drawable.bg_placeholder)
                    .into((ImageView) helper.getView(R.id.works_iv));
        }
        helper.addOnClickListener(R.id.works_edit_tv);
        helper.addOnClickListener(R.id.works_delete_tv);
        // The listener is replaced on each bind so it captures this row's item. The position is
        // read at click time, so it stays current even after rows above are inserted or removed.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, row taps do nothing.
                if (itemListener != null) {
                    itemListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });
    }
}
