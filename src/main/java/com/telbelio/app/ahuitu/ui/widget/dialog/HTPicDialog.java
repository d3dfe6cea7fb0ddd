/*
 * Displays a bitmap in a title-less dialog and closes it on any touch on the inner or outer
 * layout; a getGravity override supplies Gravity.TOP to the parent.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.telbelio.app.ahuitu.R;

public class HTPicDialog extends HTToastDialog implements View.OnTouchListener {
    private ImageView mImageView;
    private Bitmap mBitmap;
    private LayoutInflater mInflater;

    /**
     * Only stores the bitmap; initDialog reads mBitmap, so it shows whatever was passed here.
     */
    public HTPicDialog(Context context, Bitmap bitmap) {
        super(context);
        this.mBitmap = bitmap;
    }

    @Override
    public void initDialog() {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_pic_dialog);
        mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mImageView = (ImageView) findViewById(R.id.image_user);
        mImageView.setImageBitmap(mBitmap);
        findViewById(R.id.m_Layout_Inside).setOnTouchListener(this);
        findViewById(R.id.m_Layout_Outside).setOnTouchListener(this);

        setCanceledOnTouchOutside(true);
        windowDeploy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the image before dismissing; returning true consumes the touch.
        mImageView.setAlpha(0);
        mImageView.setVisibility(View.GONE);
        this.dismiss();
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    /**
     * Works only after initDialog has found mImageView; a null bitmap keeps the current image.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }

    }
}
