/*
 * A grid cell that shows one local picture with a checkbox and lets the user select it into the
 * owning AlbumContentsActivity's model, which the code uses as a map from media id to MediaInfo.
 * setPicId has to run before either tap handler fires, because both handlers read the mMediaInfo
 * it sets. Selection state is held in three places kept in step: the activity model,
 * MediaInfo.mIsSelected and the checkbox. setPicId rebuilds the last two from the model each time
 * the cell is bound. Both selecting and opening a picture first pass checkoutPic, which refuses
 * small images with a toast.
 */
package com.telbelio.app.ahuitu.ui.hcontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.ui.AlbumContentsActivity;
import com.telbelio.app.ahuitu.ui.PicShowActivity;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoItem extends LinearLayout {
    private AlbumContentsActivity mActivity;
    private Long mPicId;
    private MediaInfo mMediaInfo;

    static class ViewHolder {
        SquareImageView photo;
        CheckBox checkPhoto;
        ImageView checkDomain;
    }

    private ViewHolder mViewHolder;

    private PhotoItem(Context context) {
        super(context);
    }

    public PhotoItem(final Context context, final AlbumContentsActivity activ) {
        this(context);
        LayoutInflater.from(context).inflate(R.layout.hpic_sel_cell, this, true);
        mActivity = activ;
        mViewHolder = new ViewHolder();
        mViewHolder.photo = (SquareImageView) findViewById(R.id.iv_photo_lpsi);
        mViewHolder.checkDomain = (ImageView) findViewById(R.id.check_photo_domain);
        mViewHolder.checkPhoto = (CheckBox) findViewById(R.id.check_photo_item);
        // Tapping the check area toggles selection based on the MediaInfo flag. It then always
        // notifies the activity, even when a too-small picture was refused.
        mViewHolder.checkDomain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bl = mMediaInfo.mIsSelected;
                checkPicContent(bl, mActivity, mMediaInfo);
                mActivity.OnItemClick();
                Log.d("PhotoItem", "" + bl);
            }
        });
        // Tapping the image opens PicShowActivity with the MediaInfo under the "media" key and
        // request code 1, so the result returns to the activity's onActivityResult. For too-small
        // pictures only the toast appears.
        mViewHolder.photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkoutPic(mActivity, mMediaInfo)) {
                    Intent intent = new Intent(context, PicShowActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("media", mMediaInfo);
                    intent.putExtras(bd);
                    mActivity.startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Deselecting skips the size check and always succeeds. Selecting adds the item under its
     * media id only when checkoutPic passes, so a refused picture leaves the model, the flag and
     * the checkbox unchanged.
     */
    public void checkPicContent(boolean isSel, AlbumContentsActivity activ, MediaInfo mi) {
        final long picId = mi.m_lmediaid;
        if (isSel) {
            mi.mIsSelected = false;
            activ.getACModel().remove(picId);
            setSelect(false);
        } else {
            if (checkoutPic(activ, mi)) {
                mi.mIsSelected = true;
                activ.getACModel().put(picId, mi);
                setSelect(true);
            }
        }
    }

    /**
     * Judges by pixel count, width times height. For example, 1920 by 1080 gives 2,073,600 and is
     * refused with the str_sel_lowpoint toast, while 2592 by 1944 gives 5,038,848 and passes.
     * Returns true only on a pass.
     */
    private boolean checkoutPic(AlbumContentsActivity activ, MediaInfo mi) {
        boolean isSuc = false;
        Log.d("cursor_data", mi.m_fullFilename.toString() + "|" + mi.m_lwidth);
        // pictures below 4 megapixels are rejected
        if ((mi.m_lwidth * mi.m_lheight)<4000000L){
            HTToast.makeText(activ, mActivity.getString(R.string.str_sel_lowpoint), Toast.LENGTH_SHORT).show();
        } else {
            isSuc = true;
        }
        return isSuc;
    }

    /**
     * Only the checkbox shows the state. Selecting also turns on the photo's drawing cache, and
     * deselecting leaves that cache enabled.
     */
    private void setSelect(boolean bsel) {
        if (mViewHolder.checkPhoto != null) {
            if (bsel) {
                setDrawingable();
                mViewHolder.checkPhoto.setChecked(true);
            } else {
                mViewHolder.checkPhoto.setChecked(false);
            }
        }
    }

    /**
     * The selected state is taken from whether the activity model holds pid, not from the incoming
     * flag, so a cell that is bound again shows the current selection.
     */
    public void setPicId(long pid, MediaInfo mi) {
        mPicId = pid;
        mMediaInfo = mi;
        MediaInfo miold = mActivity.getACModel().get(mPicId);
        if (miold != null) {
            setSelect(true);
            mMediaInfo.mIsSelected = true;
        } else {
            mMediaInfo.mIsSelected = false;
            setSelect(false);
        }
        setImageDrawable(mi);
    }

    public void setImageDrawable(MediaInfo mi) {
        if (mi != null) {
            if (mViewHolder.photo != null) {
                ImageLoader.getInstance().displayImage("file://" + mi.m_fullFilename, mViewHolder.photo);
            }
        }
    }

    private void setDrawingable() {
        if (mViewHolder.photo != null) {
            mViewHolder.photo.setDrawingCacheEnabled(true);
            mViewHolder.photo.buildDrawingCache();
        }
    }
}
