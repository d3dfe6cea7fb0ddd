/*
 * RecyclerView adapter for the graphic editor's pages. Items whose getItemType is 1 get the cover
 * layout, and the rest get the picture layout. convert wires the cover's title, description and
 * keyword inputs, or a picture's caption, back into the item through bindField, which also reports
 * focus changes to the PagerListener with a field code. Images load through Glide, with a
 * placeholder when there is no path. updateItem copies the upload progress from another MediaInfo
 * into the listed item and rebinds that page. Clicks on the cover info text and the image delete
 * button go through BaseQuickAdapter's child-click mechanism.
 */
package com.telbelio.app.ahuitu.ui.editgraph.pager;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;

import java.util.List;

/**
 * 图文编辑的各页：第 0 页为封面（标题、描述、关键词），其后每页一张图片和它的说明、上传进度
 */
public class MediaPagerAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {

    /** onItemFocusChanged 的 hasFocusPos：封面的描述、标题、关键词 */
    public static final int FIELD_DESC = 1;
    /**
     * Picture captions are bound with code 0, so a listener can tell them from these three cover
     * fields.
     */
    public static final int FIELD_TITLE = 2;
    public static final int FIELD_KEYWORDS = 3;

    private Context context;
    private PagerListener pagerListener;

    public MediaPagerAdapter(Context context, List<MediaInfo> data) {
        super(data);
        this.context = context;
    }

    public void setPagerListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gets the cover layout. Binding in convert instead branches on
        // instanceof CoverMediaInfo, so a cover item must also report type 1, or its fields would
        // be looked up in the picture layout.
        return createBaseViewHolder(parent, viewType == 1 ? R.layout.item_graph_cover : R.layout.item_graph_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MediaInfo item) {
        if (item instanceof CoverMediaInfo) {
            final CoverMediaInfo cover = (CoverMediaInfo) item;
            bindField(helper, R.id.add_title_et, cover.getTitle(), FIELD_TITLE, new Field() {
                public void set(String text) {
                    cover.setTitle(text);
                }
            });
            bindField(helper, R.id.add_desc_et, cover.getDesc(), FIELD_DESC, new Field() {
                public void set(String text) {
                    cover.setDesc(text);
                }
            });
            bindField(helper, R.id.add_key_words_et, cover.getKw(), FIELD_KEYWORDS, new Field() {
                public void set(String text) {
                    cover.setKw(text);
                }
            });
            // The click goes to the adapter's child-click listener, not handled here.
            helper.addOnClickListener(R.id.cover_infos_tv);
            loadImage(helper, cover.getPicurl());
        } else {
            bindField(helper, R.id.img_desc_et, item.m_plusTextDesc, 0, new Field() {
                public void set(String text) {
                    item.m_plusTextDesc = text;
                }
            });
            // m_ipercent counts in tenths of a percent, so 455 shows "45%" by integer division. At
            // 1000 or more the text is cleared.
            helper.setText(R.id.upload_percent_tv, item.m_ipercent >= 1000 ? "" : item.m_ipercent / 10 + "%");
            helper.addOnClickListener(R.id.del_img_view);
            loadImage(helper, item.m_fullFilename);
        }
    }

    private void loadImage(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.page_img_view);
        // A null or empty path shows bg_placeholder instead of calling Glide.
        if (url != null && url.length() != 0) {
            Glide.with(context).load(url).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.bg_placeholder);
        }
    }

    /**
     * 输入框的文字写回 field；先去掉上一次绑定时的监听，免得复用的页改到别的项
     */
    private void bindField(BaseViewHolder helper, int viewId, String text, final int fieldPos, final Field field) {
        EditText editText = helper.getView(viewId);
        Object old = editText.getTag();
        // The previous watcher is kept in the view's tag. Removing it stops a recycled view from
        // writing into the item it showed before.
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        // Text is set before the new watcher is added, so binding does not call field.set.
        editText.setText(text == null ? "" : text);
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                field.set(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // The tag stores the watcher so the next bind can find and remove it. Any other use of
        // this view's tag would break that.
        editText.setTag(watcher);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // pagerListener is read when focus changes, not at bind time, so it may be set
                // after pages are bound.
                if (pagerListener != null) {
                    pagerListener.onItemFocusChanged(v, hasFocus, fieldPos);
                }
            }
        });
    }

    /**
     * 上传进度或上传完成时刷新 position 页
     */
    public void updateItem(MediaInfo mediaInfo, int position) {
        // Out-of-range positions are ignored. Only m_ipercent is copied, because mediaInfo may be
        // a copy held by the upload queue.
        if (position >= 0 && position < getData().size()) {
            getData().get(position).m_ipercent = mediaInfo.m_ipercent;
            // Rebinding the page runs convert, which redraws the percent text.
            notifyItemChanged(position);
        }
    }

    private interface Field {
        void set(String text);
    }

    public interface PagerListener {
        void onItemFocusChanged(View v, boolean hasFocus, int hasFocusPos);
    }
}
