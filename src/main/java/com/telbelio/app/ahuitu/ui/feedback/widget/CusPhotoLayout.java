/*
 * A four-column grid RecyclerView of photo paths that ends with an add tile while fewer than
 * maxCount paths are held. PhotoAdapter wraps the path list and reports one more item than it
 * holds until the limit, then treats that last position as the add tile and binds it with the add
 * icon and a hidden delete mark. Taps on a tile's photo or delete view arrive in onItemChildClick
 * and are forwarded to the PhotoDelegate. The list itself changes only through setData, addPhotos,
 * addPhoto and removePhoto.
 */
package com.telbelio.app.ahuitu.ui.feedback.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.widget.CustomItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class CusPhotoLayout extends RecyclerView implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Photo limit, set to 4 in init and compared against the adapter's real data size, not its
     * item count.
     */
    private int maxCount;
    private Context mContext;
    private PhotoAdapter adapter;
    private PhotoDelegate delegate;
    private int addImageRes;

    public CusPhotoLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public CusPhotoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusPhotoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor chains to the three-argument one that calls this, so each instance gets
     * the same limit, icon, grid and adapter.
     */
    private void init() {
        maxCount = 4;
        addImageRes = R.drawable.add_image;
        setItemAnimator(new CustomItemAnimator());
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new PhotoAdapter();
        adapter.setOnItemChildClickListener(this);
        setAdapter(adapter);
    }

    /**
     * 设置照片
     */
    public void setData(List<String> images) {
        adapter.setNewData(images);
    }

    /**
     * 添加照片
     */
    public void addPhotos(ArrayList<String> imgPaths){
        // No check against maxCount is made here. With more than four paths, all of them are shown
        // and no add tile appears.
        if(imgPaths != null){
            adapter.getData().addAll(imgPaths);
            adapter.notifyDataSetChanged();
        }
    }

    public void removePhoto(int position){
        // Example: 4 photos show 4 items. Removing position 1 leaves 3 photos plus the add tile,
        // still 4 items, so the whole list is refreshed instead of reporting one removed item.
        if (adapter.getData().size() == maxCount) {
            // The add tile reappears, so the item count stays the same.
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        } else {
            adapter.remove(position);
        }
    }

    public void addPhoto(String imgPath){
        if(!TextUtils.isEmpty(imgPath)){
            adapter.getData().add(imgPath);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 点击照片 或者 添加照片
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The add tile is tested first, so its clicks never reach the photo branches, whichever
        // child view was tapped.
        if (this.adapter.isAddButton(position)) {
            if (delegate != null) {
                // The cast throws ClassCastException unless getData() returns an ArrayList.
                delegate.onAddPhotoClick(this, view, position, (ArrayList<String>)this.adapter.getData());
            }
            return;
        }
        if (this.delegate != null) {
            // Photo taps are told apart by child view ID, and both IDs are registered in
            // bindPhoto. A delete tap only reports to the delegate, which is left to remove the
            // path, for example through removePhoto.
            if (view.getId() == R.id.iv_item_del_flag) {
                delegate.onPhotoDelete(this, view, position, this.adapter
                        .getPhotoAt(position), (ArrayList<String>)this.adapter.getData());
            } else if (view.getId() == R.id.iv_item_photo) {
                delegate.onPhotoClick(this, view, position, this.adapter.getPhotoAt(position));
            }
        }
    }

    public void setDelegate(PhotoDelegate delegate) {
        this.delegate = delegate;
    }

    private class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PhotoAdapter() {
            super(R.layout.item_add_iamg);
        }

        @Override
        public int getItemCount() {
            // Example: 2 photos give 3 items with the add tile at position 2.
            if (super.getItemCount() < maxCount) {
                return super.getItemCount() + 1;
            } else {
                return super.getItemCount();
            }
        }

        @Override
        public String getItem(int position) {
            // Gives null for the add tile position rather than indexing past the end of the data
            // list.
            return getPhotoAt(position);
        }

        public String getPhotoAt(int position) {
            return isAddButton(position) ? null : super.getItem(position);
        }

        /**
         * 返回的addButton作为一种item
         */
        @Override
        public int getItemViewType(int position) {
            // The add tile position takes its type from getDefItemViewType(0) rather than from the superclass.
            return isAddButton(position) ? getDefItemViewType(0) : super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            // The add tile has no data item, so it is bound here directly instead of going through
            // the base adapter's per-item binding.
            bindItem(holder, position, payloads);
        }

        public void bindItem(BaseViewHolder holder, int position, List<Object> payloads) {
            if (isAddButton(position)) {
                bindPhoto(holder, null);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindPhoto(helper, item);
        }

        protected void bindPhoto(BaseViewHolder holder, String photoPath) {
            if (photoPath == null) {
                holder.getView(R.id.iv_item_del_flag).setVisibility(GONE);
                holder.setImageResource(R.id.iv_item_photo, addImageRes);
            } else {
                holder.getView(R.id.iv_item_del_flag).setVisibility(VISIBLE);
                loadImage(photoPath, holder, R.id.iv_item_photo);
            }
            holder.addOnClickListener(R.id.iv_item_del_flag);
            holder.addOnClickListener(R.id.iv_item_photo);
        }

        public boolean isAddButton(int position) {
            // Both conditions are needed because at the limit the last position is a real photo.
            // getItemCount is this adapter's override, so with 3 photos the tile sits at position
            // 3.
            return super.getItemCount() < maxCount && position == (getItemCount() - 1);
        }

        private void loadImage(String photoPath, BaseViewHolder holder, int viewId) {
            // The placeholder and error images are the same drawable.
            Glide.with(getContext())
                    .load(photoPath)
                    .placeholder(R.drawable.bg_placeholder)
                    .centerCrop()
                    .error(R.drawable.bg_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into((ImageView) holder.getView(viewId));
        }
    }

    public interface PhotoDelegate {

        /** 点击添加图片 */
        void onAddPhotoClick(CusPhotoLayout photoLayout, View view, int position, ArrayList<String> photos);

        /** 点击删除图片 */
        void onPhotoDelete(CusPhotoLayout photoLayout, View view, int position, String photo, ArrayList<String> photos);

        /** 点击图片 */
        void onPhotoClick(CusPhotoLayout photoLayout, View view, int position, String photo);
    }

}
