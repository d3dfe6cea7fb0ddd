/*
 * Backs a grid of local media items where each cell shows a thumbnail and a selection check. The
 * selection lives in the list handed to the constructor or to setSelectedList. Taps add to or
 * remove from that same list object, matching entries by m_fullFilename rather than by identity,
 * and OnMediaSelectListener is told after each change. Every bind recomputes each item's selected
 * flag from that list, so recycled cells and replaced lists stay in step.
 */
package com.telbelio.app.ahuitu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends BaseAdapter {
    private Context context;
    private List<MediaInfo> items = new ArrayList<>();
    private ArrayList<MediaInfo> selected = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Taken as the first value of GlobalParam's screen size for the activity; thumbnails are
     * requested at a third of it, so 1080 gives 360 by 360.
     */
    private int imageSize;

    /**
     * Must be set before any tap, because the click handlers call it without a null check.
     */
    private OnMediaSelectListener listener;

    public MediaGridAdapter(Context context, List<MediaInfo> items, ArrayList<MediaInfo> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
        this.inflater = LayoutInflater.from(context);
        // The cast requires the context to be an Activity.
        this.imageSize = GlobalParam.getInstance().getScreenSize((Activity)context)[0] ;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMedia(position);
    }

    public MediaInfo getMedia(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Cells are recycled: the holder is built once per inflated view and kept in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_album_item, null);
            view.setTag(new ImageViewHolder(view));
        }
        MediaInfo media = getMedia(position);
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        bindItem(media, holder, position);

        return view;
    }

    public void setSelectedList(ArrayList<MediaInfo> selectedList) {
        // A null list keeps the current selection but still redraws.
        if (selectedList != null) {
            this.selected = selectedList;
        }
        notifyDataSetChanged();
    }

    private void bindItem(final MediaInfo media, final ImageViewHolder holder, final int position) {
        // The item's own flag is overwritten from the selected list on each bind, so the list
        // decides the icon.
        if (contains(selected, media)) {
            media.setIsSelected(true);
            holder.checkBox.setImageResource(R.mipmap.icon_choose_sel);
        } else {
            media.setIsSelected(false);
            holder.checkBox.setImageResource(R.mipmap.icon_choose_nor);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (media.isSelected()) {
                    holder.checkBox.setImageResource(R.mipmap.icon_choose_nor);
                    media.setIsSelected(false);
                    remove(selected, media);
                    listener.onRemoved(selected);
                } else {
                    // A 31st selection is refused with a toast, and the list and icon stay
                    // unchanged.
                    if (selected.size() >= 30) {
                        ToastUtil.show(context, "最多选择30张图片");
                    }else {
                        holder.checkBox.setImageResource(R.mipmap.icon_choose_sel);
                        media.setIsSelected(true);
                        add(selected, media);
                        listener.onAdded(selected);
                    }
                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preview reports the grid position, not the media item.
                listener.onPreview(position);
            }
        });

        LogUtil.debug("TTT"," load image width ="+imageSize/3);
        com.bumptech.glide.Glide.with(context).load(media.m_fullFilename)
                .override(imageSize/3,imageSize/3)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.bg_placeholder)
                .centerCrop()
                .into(holder.image);
    }

    public void setOnMediaSelectListener(OnMediaSelectListener listener) {
        this.listener = listener;
    }

    protected class ImageViewHolder {
        private ImageView checkBox;
        private SquareImageView image;

        public ImageViewHolder(View view) {
            image = (SquareImageView) view.findViewById(R.id.iv_img_item);
            checkBox = (ImageView) view.findViewById(R.id.select_img);
        }
    }

    /**
     * Linear scan comparing file names; it returns true at the first match.
     */
    public boolean contains( ArrayList<MediaInfo> arrayList,MediaInfo media){
        boolean flag = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).m_fullFilename.equals(media.m_fullFilename)){
                flag =  true;
                break;
            }
        }
        return flag;
    }

    /**
     * Removes entries whose file name equals the given item's.
     */
    public void remove(ArrayList<MediaInfo> arrayList,MediaInfo media){
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).m_fullFilename.equals(media.m_fullFilename)){
                arrayList.remove(i);
            }
        }
    }

    /**
     * Appends only when no entry has the same file name, so adding one file twice does not
     * duplicate it.
     */
    public void add(ArrayList<MediaInfo> arrayList,MediaInfo media){
        boolean flag = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).m_fullFilename.equals(media.m_fullFilename)){
                flag = true;
                break;
            }
        }
        if (!flag) arrayList.add(media);
    }

    /**
     * onAdded and onRemoved receive the whole selected list after the change, not just the toggled
     * item.
     */
    public interface OnMediaSelectListener {
        void onPreview(int position);
        void onAdded(ArrayList<MediaInfo> selectedItems);
        void onRemoved(ArrayList<MediaInfo> selectedItems);
    }
}
