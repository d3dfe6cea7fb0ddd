/*
 * Builds one grid cell per media item of an album, showing the picture loaded asynchronously from
 * its local file and rotated by its stored degree, plus a check overlay. The set of chosen items
 * lives in the activity's map returned by getACModel, keyed by m_lmediaid. Each bind copies that
 * map's answer into the item's mIsSelected flag and checkbox. Tapping the check area flips the
 * flag and the map entry together, then calls the activity's OnItemClick. Tapping the picture
 * opens PicShowActivity for a result with request code 1. Cells are cached per position instead of
 * recycled through convertView.
 */
package com.telbelio.app.ahuitu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.AlbumContentsActivity;
import com.telbelio.app.ahuitu.ui.PicShowActivity;
import com.telbelio.app.ahuitu.ui.widget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 内容摘要：图片选择适配器，点击图片进入大图预览;用于AlbumContentsActivity上面的Item显示
 */

public class HAlbumAdapter extends MBaseAdapter<MediaInfo> {


    /**
     * Views keyed by adapter position; entries are only ever added, so each position inflates once
     * and keeps that same view for the adapter's lifetime, even if the model list changes.
     */
    private SparseArray<View> mViews;
    private AlbumContentsActivity mActivity;

    /**
     * Leaves mActivity and mViews unset, so it is only reached through the public constructor
     * below; getView would fail on a null mViews.
     */
    private HAlbumAdapter(Context context, ArrayList<MediaInfo> models) {
        super(context, models);
    }


    /**
     * The activity must be non-null: binding reads its selection map, and both click handlers call
     * into it.
     */
    public HAlbumAdapter(Context context, ArrayList<MediaInfo> models, AlbumContentsActivity activity) {
        this(context, models);
        mActivity = activity;
        mViews = new SparseArray<>();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final MediaInfo mediaInfo = models.get(position);
        long id = mediaInfo.m_lmediaid;

        ViewHolder viewHolder;
        // convertView is ignored; the cell comes from the per-position cache, so a view is never
        // shared between two positions.
        View mCovertView = mViews.get(position);
        if (mCovertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout attributes on the cell's root element are not
            // turned into layout params.
            mCovertView = LayoutInflater.from(context).inflate(R.layout.hpic_sel_cell, null);
            viewHolder.photo = (SquareImageView) mCovertView.findViewById(R.id.iv_photo_lpsi);
            viewHolder.checkDomain = (ImageView) mCovertView.findViewById(R.id.check_photo_domain);
            viewHolder.checkPhoto = (CheckBox) mCovertView.findViewById(R.id.check_photo_item);
            mCovertView.setTag(viewHolder);

            mViews.put(position, mCovertView);
        } else {
            viewHolder = (ViewHolder) mCovertView.getTag();
        }

        final SquareImageView mImageView = viewHolder.photo;
        // The image load starts again on every bind, including when the cell came from the cache.
        setImageDrawable(mediaInfo, mImageView);
        // Re-syncs the checkbox with the activity's map, which overrides whatever mIsSelected held
        // before.
        setPicSelectedShow(id, mediaInfo, viewHolder);

        final ViewHolder holder = viewHolder;
        // Listeners are replaced on each bind so they capture the MediaInfo currently at this
        // position.
        viewHolder.checkDomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before toggling: true means "currently chosen", so
                // checkPicContent removes the item from the map and unchecks it, while false adds
                // it and checks it; the log shows the old value.
                boolean selected = mediaInfo.mIsSelected;
                checkPicContent(selected, mediaInfo, holder);
                mActivity.OnItemClick();
                Log.d("PhotoItem", selected + "");
            }
        });


        viewHolder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PicShowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle bundle = new Bundle();
                bundle.putSerializable("media", mediaInfo);
                intent.putExtras(bundle);
                // The result returns to the activity's onActivityResult under request code 1.
                mActivity.startActivityForResult(intent, 1);
            }
        });
        return mCovertView;
    }

    /**
     * 方法名称:checkPicContent
     * 功能描述:复选框监听事件
     */
    public void checkPicContent(boolean isSel, MediaInfo mediaInfo, ViewHolder viewHolder) {
        // Without an activity there is no map to update, so neither the flag nor the checkbox
        // changes.
        if (mActivity != null) {
            long picId = mediaInfo.m_lmediaid;
            if (isSel) {
                mediaInfo.mIsSelected = false;
                // The map is keyed by media id, so adding an id twice only replaces the stored
                // entry.
                mActivity.getACModel().remove(picId);
                setSelect(false, viewHolder);
            } else {
                mediaInfo.mIsSelected = true;
                mActivity.getACModel().put(picId, mediaInfo);
                setSelect(true, viewHolder);
            }
        }
    }

    /**
     * 方法名称:setSelect
     * 功能描述:设置选中显示或消失状态
     */
    private void setSelect(boolean bsel, ViewHolder viewHolder) {
        if (viewHolder != null) {
            if (bsel) {
                // Selecting also builds the photo's drawing cache; deselecting leaves that cache
                // in place.
                setDrawingable(viewHolder.photo);
                viewHolder.checkPhoto.setChecked(true);
            } else {
                viewHolder.checkPhoto.setChecked(false);

            }
        }
    }

    /**
     * 方法名称:setPicSelectedShow
     * 功能描述:根据已选列表设定图片选中项目
     */
    public void setPicSelectedShow(long pid, MediaInfo info, ViewHolder viewHolder) {
        // The activity's map is the source of truth: an item counts as chosen exactly when its id
        // has an entry there.
        long picId = pid;
        MediaInfo mi;
        mi = mActivity.getACModel().get(picId);
        if (mi != null) {
            setSelect(true, viewHolder);
            info.mIsSelected = true;
        } else {
            info.mIsSelected = false;
            setSelect(false, viewHolder);
        }
    }

    /**
     * 方法名称:setDrawingable
     * 功能描述:开启并生成绘图缓存
     */
    private void setDrawingable(SquareImageView imageView) {
        if (imageView != null) {
            imageView.setDrawingCacheEnabled(true);
            imageView.buildDrawingCache();
        }
    }

    /**
     * 方法名称:setImageDrawable
     * 功能描述:加载本地图片到控件
     * 设计思路:按图片角度旋转后显示
     */

    public void setImageDrawable(MediaInfo photo, final SquareImageView imageView) {
        if (photo != null && imageView != null) {
            Log.d("image_url", photo.m_fullFilename);

            // Copied into a final local so the asynchronous callback sees the degree of the item
            // that was bound.
            final int degree = photo.m_degree;
            // loadImage only decodes the file; the bitmap is placed into the view by the listener
            // below rather than by the loader.
            ImageLoader.getInstance().loadImage("file://" + photo.m_fullFilename, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (degree == 0) {
                        imageView.setImageBitmap(loadedImage);
                    } else {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(degree);
                        // Rotates the whole bitmap with filtering; for 90 or 270 degrees the width
                        // and height swap, e.g. a 400x300 image comes out 300x400.
                        Bitmap bt = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                        imageView.setImageBitmap(bt);
                    }
                }
            });
        }
    }

    /**
     * Holds the three child views of one cell, stored as that cell's tag.
     */
    public class ViewHolder {
        SquareImageView photo;
        CheckBox checkPhoto;
        ImageView checkDomain;
    }

}
