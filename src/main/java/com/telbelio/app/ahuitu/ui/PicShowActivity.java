/*
 * Shows one local image, passed as the serializable "media" extra, in a zoomable PhotoView. The
 * image is loaded with Universal Image Loader and rotated by the item's m_degree, and the checkbox
 * reflects its current selection. The choose button flips the selection, returns the updated
 * MediaInfo under "media" with RESULT_OK and closes. The back button closes without setting a
 * result.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import uk.co.senab.photoview.PhotoView;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片放大
 */
public class PicShowActivity extends AppCompatActivity implements View.OnClickListener {
    private PhotoView mImageView;
    private ImageButton mBtBack;
    private CheckBox mCheckBox;
    private MediaInfo mMediaInfo;
    private ImageView mBtnSubmit;
    private RelativeLayout mShowBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlarge_pic);
        mImageView = (PhotoView) findViewById(R.id.zoom_image_view);
        mBtBack = (ImageButton) findViewById(R.id.review_back);
        mBtnSubmit=(ImageView)findViewById(R.id.choose_photo_domain);
        mCheckBox=(CheckBox)findViewById(R.id.choose_photo_cb);
        mShowBar=(RelativeLayout)findViewById(R.id.pic_show_bar);
        mBtnSubmit.setOnClickListener(this);
        mBtBack.setOnClickListener(this);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        init();
    }


    public void init(){
        //获取传递数据;
        mMediaInfo=(MediaInfo)getIntent().getSerializableExtra("media");
        // Without a "media" extra nothing loads and the checkbox keeps its layout default.
        if(mMediaInfo!=null){
            loadImage(mMediaInfo);
            if (mCheckBox!=null){
             mCheckBox.setChecked(mMediaInfo.mIsSelected);
            }
        }
    }

    public void loadImage(MediaInfo photoModel) {
        loadImage("file://" + photoModel.m_fullFilename);
    }

    private void loadImage(String path) {
        int degree=0;
        if(mMediaInfo!=null){
            degree=mMediaInfo.m_degree;
            // degree is assigned twice, so it cannot be captured by the anonymous listener; this
            // final copy is what the callback reads.
            final int degree1=degree;
        ImageLoader.getInstance().loadImage(path, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                // At 0 degrees the bitmap is shown as loaded. Otherwise a rotated, filtered copy
                // is built; for example, 90 degrees turns a 400×300 image into 300×400.
                if(degree1==0)
                mImageView.setImageBitmap(loadedImage);
                else
                {
                    Matrix matrix=new Matrix();
                    matrix.setRotate(degree1);
                    Bitmap bt=Bitmap.createBitmap(loadedImage,0,0,loadedImage.getWidth(),loadedImage.getHeight(),matrix,true);
                    mImageView.setImageBitmap(bt);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // On any load failure the default image is shown instead of leaving the view
                // blank.
                mImageView.setImageDrawable(getResources().getDrawable(R.mipmap.image_default));
            }
        });
        }
    }

    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("pic_enlarge_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("pic_enlarge_activity");
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The launching intent is reused as the result, so its original extras go back together
        // with the replaced "media" entry.
        Intent intent=getIntent();

        switch (v.getId()){
            case R.id.review_back:
                finish();
                break;
            case R.id.choose_photo_domain:
                       // Each tap inverts the flag, so an unselected item comes back selected and
                       // the reverse; the caller gets the toggled copy.
                       mMediaInfo.mIsSelected=!mMediaInfo.mIsSelected;
                Log.d("PhotoItem",""+mMediaInfo.mIsSelected);
                       mCheckBox.setChecked(mMediaInfo.mIsSelected);
                       Bundle bundle=new Bundle();
                       bundle.putSerializable("media",mMediaInfo);
                       intent.putExtras(bundle);
                       setResult(RESULT_OK,intent);
                       finish();

                break;
            default:
                break;
        }
    }
}
