/*
 * Lets the user pick images from the device albums and returns the choice to the calling screen.
 * setInitView configures the global Universal Image Loader, loads the image bucket list through
 * AlbumHelper into the view, and creates the model whose mMapSelpic map holds the selected media
 * keyed by media id. Each selection change comes back in onActivityResult as a MediaInfo from a
 * child screen; it updates that map and the adapter, and then OnItemClick relabels the upload
 * button with the count. Leaving goes through exitContents: the select button returns result code
 * 100 with the count, while back and the right title button return 102.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.AlbumContentsModel;
import com.telbelio.app.ahuitu.ui.view.AlbumContentsView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.ImageHelper.AlbumHelper;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 图夹内容
 */

public class AlbumContentsActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * 返回结果的extra键名
     */
    private static final String INTENT_EXTRA_VALUE = "newfile";
    /**
     * Used as both the key and the value of the extra that is added when the user leaves without
     * choosing.
     */
    private static final String GET_PIC_NULL = "choose_null";

    private static final String TAG = "AlbumContentsActivity";

    /**
     * Holds the selection; it is null until setInitView runs, which OnItemClick checks.
     */
    private AlbumContentsModel mACModel;
    private AlbumHelper mAlbumHelper;
    private AlbumContentsView mACView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_contents);

        mACView = (AlbumContentsView) findViewById(R.id.album_content_view);
        setInitView();
    }

    /**
     * Returns false only when no model exists; otherwise it sets the button label and returns
     * true. With 3 images selected the label is the upload text followed by "(3)", and with none
     * it is the bare upload text.
     */
    public Boolean OnItemClick() {
        Boolean mreturn = false;
        if (mACModel == null)
            mreturn = false;
        else {
            if (mACModel.size() == 0) {
                mACView.setText(getString(R.string.str_upload));
                int colorid = mACView.getBtnSel().getResources().
                        getColor(R.color.colorBtndisable);
            } else {

                mACView.setText(getString(R.string.str_upload) + "(" + mACModel.size() + ")");
                int colorid = mACView.getBtnSel().getResources().
                        getColor(R.color.colorMain);
            }
            mreturn = true;
        }
        return mreturn;

    }

    private void setInitView() {
        // If the layout has no album_content_view, everything here is skipped and mACModel stays
        // null.
        if (mACView != null) {
            // Universal Image Loader must be initialised before any image is shown through it, so
            // this runs before the view receives the bucket list.
            initImageLoader();
            mAlbumHelper = new AlbumHelper();
            mAlbumHelper.init(getApplicationContext());
            mACModel = new AlbumContentsModel();
            mACView.setListInfo(mAlbumHelper
                    .getImagesBucketList(false));
            mACView.setOnClickListener(this);
            mACView.init(this);
            // The right title button leaves without a choice: it records result 102 before
            // finishing.
            findViewById(R.id.btnright).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitContents(0);
                    finish();
                }
            });
        }
    }

    private void exitContents(int resulati) {
        Intent resultIntent = new Intent();
        // Mode 1 puts the selection count under "newfile", reads that count before dealModel runs,
        // and sets result 100; mode 0 sets 102 with the choose_null extra; any other value sets no
        // result.
        if (resulati == 1) {
            resultIntent.putExtra(INTENT_EXTRA_VALUE, mACModel.size());
            mACModel.dealModel();
            setResult(100, resultIntent);
        } else if (resulati == 0){
            resultIntent.putExtra(GET_PIC_NULL, GET_PIC_NULL);
            setResult(102, resultIntent);
        }
    }

    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("album_contents_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("album_contents_activity");
        super.onPause();
    }

    /**
     * Builds the display options and a configuration for the process-wide ImageLoader singleton.
     * Decoded images are capped at 400x400 in memory, five threads load them, and the newest
     * requests are handled first (LIFO). Each image is cached in one size only, in a 2 MB LRU
     * memory cache and an unlimited disk cache in the app's cache directory, with hash-code file
     * names.
     */
    private void initImageLoader() {
        // The same default image shows while an image loads and when it fails;
        // resetViewBeforeLoading clears a recycled view first.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.image_default) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.image_default) //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .resetViewBeforeLoading(true)
                .considerExifParams(false) //关闭考虑处理JPEG图片中的EXIF方向标签
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .build();

        //创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，
        // 这个可以设定在APPLACATION里面，设置为全局的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).memoryCacheExtraOptions(400, 400)
                .diskCacheExtraOptions(400, 400, null)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(
                        new UnlimitedDiscCache(StorageUtils
                                .getCacheDirectory(this, true)))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this))
                .imageDecoder(new BaseImageDecoder(false))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .defaultDisplayImageOptions(options)
                .build();

        //单例模式， 入口是ImageLoader
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnselectpic:
                BaiduStatisticsTools.getBaiduTools().onEvent("album_contents_activity", "albun_selection_function");
                // With no image selected the user gets a toast and stays on the screen; otherwise
                // result 100 is set and the screen closes.
                if (mACModel != null && mACModel.size() < 1) {
                    HTToast.makeText(this,
                            this.getString(R.string.str_choose_pic_null), 0).show();
                } else {
                    exitContents(1);
                    finish();
                }
                break;
            case R.id.ibtitleback:
                BaiduStatisticsTools.getBaiduTools().onEvent("album_contents_activity", "album_contents_btn_back");
                // Back records result 102, calls HTToast.getCancle and finishes.
                exitContents(0);
                HTToast.getCancle();
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results and results without data leave the selection unchanged.
        if (resultCode != RESULT_OK || intent == null) {
            return;
        }
        // The child screen sends the MediaInfo back under "media"; its mIsSelected flag decides
        // whether it is added to the selection map or removed from it, keyed by m_lmediaid.
        MediaInfo mediaInfo = (MediaInfo) intent.getSerializableExtra("media");
        if (mACView != null) {
            if (mediaInfo.mIsSelected) {
                mACModel.mMapSelpic.put(mediaInfo.m_lmediaid, mediaInfo);
            } else {
                mACModel.mMapSelpic.remove(Long.valueOf(mediaInfo.m_lmediaid));
            }
            mACView.getHAAdapter().notifyDataSetChanged();
        }
        Log.d("check_po", mediaInfo.toString());
        // Relabels the upload button with the new count.
        OnItemClick();
    }

    public AlbumContentsModel getACModel() {
        return mACModel;
    }

    /**
     * Replaces the selection model; OnItemClick, exitContents and onActivityResult then work on
     * the new one.
     */
    public void setACModel(AlbumContentsModel mACModel) {
        this.mACModel = mACModel;
    }
}
