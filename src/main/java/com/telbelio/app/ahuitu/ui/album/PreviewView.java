/*
 * View delegate for the preview screen: it binds the top bar, cancel and submit controls and the
 * pager, slides the bar in and out on tap, and hosts PreviewAdapter. The adapter inflates one
 * zoomable page per preview image and loads it with Glide at three quarters of the screen width.
 * It lets the user toggle selection, matching images by full file path and capping the selection
 * at 30. Selection changes and taps flow back to PreviewActivity through PreviewListener.
 */
package com.telbelio.app.ahuitu.ui.album;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.BaseViewDelegate;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.ViewUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.widget.HTViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewView extends BaseViewDelegate {

    @BindView(R.id.preview_cancal_iv)
    ImageView mPreviewCancal;
    @BindView(R.id.tv_select_submit)
    TextView mTvSelectSubmit;
    @BindView(R.id.photo_picker_preview_pager)
    HTViewPager mPhotoPickerViewPager;
    @BindView(R.id.preview_bar)
    RelativeLayout mPreviewBar;
    PreviewAdapter adapter;
    /**
     * Written only in the animation-end callbacks, so it keeps the old value while the bar is
     * still moving.
     */
    private boolean barHidden = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewUtils.setOnClickListeners(presenter, mPreviewCancal, mTvSelectSubmit);
    }

    public void showPreview(ArrayList<MediaInfo> previews, ArrayList<MediaInfo> selectedImages, Activity activity, int currentPosition, PreviewAdapter.PreviewListener listener) {
        adapter = new PreviewAdapter(previews, selectedImages, activity);
        adapter.setListener(listener);
        mPhotoPickerViewPager.setAdapter(adapter);
        mPhotoPickerViewPager.setCurrentItem(currentPosition);
    }

    public void updateSubmitCount(int count) {
        // A count above 0 gives a yellow, clickable 上传(n); otherwise the button is gray,
        // unclickable and reads 上传.
        mTvSelectSubmit.setBackgroundResource(count > 0 ? R.drawable.bg_textview_yellow : R.drawable.bg_textview_gray);
        if (count > 0) {
            mTvSelectSubmit.setText("上传(" + count + ")");
            mTvSelectSubmit.setClickable(true);
        } else {
            mTvSelectSubmit.setText("上传");
            mTvSelectSubmit.setClickable(false);
        }
    }

    public void showBar() {
        if (mPreviewBar != null) {
            // Slides the bar back to its laid-out position, decelerating.
            ViewCompat.animate(mPreviewBar)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            barHidden = false;
                        }
                    })
                    .start();
        }
    }

    public void hideBar() {
        if (mPreviewBar != null) {
            // Moves the bar up by its own height so it leaves past the top edge.
            ViewCompat.animate(mPreviewBar)
                    .translationY(-mPreviewBar.getHeight())
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            barHidden = true;
                        }
                    })
                    .start();
        }
    }

    public boolean isBarHidden() {
        return barHidden;
    }

    /**
     * Pages map one-to-one to previewImages; the selected list is the one PreviewActivity passed
     * in, and it is edited in place.
     */
    public static class PreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {

        private Activity activity;
        private LayoutInflater inflater;
        private int screenWidth;
        /**
         * Holds only the attacher of the most recently loaded page; each page keeps its own
         * attacher in the image view's tag for cleanup.
         */
        private PhotoViewAttacher photoAttacher;
        private ArrayList<MediaInfo> previewImages = new ArrayList<>();
        private ArrayList<MediaInfo> selectedImages = new ArrayList<>();
        private PreviewListener listener;

        public PreviewAdapter(ArrayList<MediaInfo> previewImages, ArrayList<MediaInfo> selectedImages, Activity activity) {
            this.previewImages = previewImages;
            this.selectedImages = selectedImages;
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
            // Height is ignored
            screenWidth = GlobalParam.getInstance().getScreenSize(activity)[0];
        }

        @Override
        public int getCount() {
            // A null preview list yields an empty pager.
            return previewImages == null ? 0 : previewImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = inflater.inflate(R.layout.pager_preview_item, container, false);
            // The root view is both added to the pager and returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final PhotoView imageView = (PhotoView) rootView.findViewById(R.id.zoom_image_view);
            final ImageView selectImage = (ImageView) rootView.findViewById(R.id.preview_select_img);
            final ProgressBar progressWait = (ProgressBar) rootView.findViewById(R.id.progress_wait);
            // The spinner shows and the select icon stays hidden until Glide reports success or
            // failure.
            progressWait.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.INVISIBLE);
            final MediaInfo mediaInfo = this.previewImages.get(position);
            // Matches by path rather than by object, and marks the item selected so the toggle
            // below starts from the right state.
            if (containsItem(selectedImages, mediaInfo)) {
                mediaInfo.setIsSelected(true);
                selectImage.setImageResource(R.mipmap.icon_choose_sel);
            }

            selectImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A deselect reports through onSelectionConfirmed and a select through
                    // onSelectionChanged; PreviewActivity handles both the same way.
                    if (mediaInfo.isSelected()) {
                        selectImage.setImageResource(R.mipmap.icon_choose_nor);
                        mediaInfo.setIsSelected(false);
                        removeSelected(selectedImages, mediaInfo);
                        listener.onSelectionConfirmed(selectedImages);
                    } else {
                        // With 30 already selected, a new pick only shows a toast and changes
                        // nothing.
                        if (selectedImages.size() >= 30) {
                            ToastUtil.show(activity, "最多选择30张图片");
                        } else {
                            selectImage.setImageResource(R.mipmap.icon_choose_sel);
                            mediaInfo.setIsSelected(true);
                            addSelected(selectedImages, mediaInfo);
                            listener.onSelectionChanged(selectedImages);
                        }
                    }
                }
            });
            //0,75比例衰减
            float scale = (mediaInfo.m_lwidth * 4f) / (screenWidth * 3f);
            // scale is the image width over three quarters of the screen width, and height keeps
            // the aspect ratio: a 1080 screen gives an 810 target width, so a 1620×1200 image has
            // scale 6480/3240 = 2.0 and height 600.
            int height = (int) (mediaInfo.m_lheight * 1f / (scale * 1f));
            LogUtil.d("hahhah", "path =" + mediaInfo.m_fullFilename + " scale =" + scale + " height =" + height);

            // Loads at that target size fitted to center, shows a 0.75-size thumbnail first,
            // caches only the transformed result on disk and skips the memory cache.
            Glide
                    .with(activity)
                    .load(mediaInfo.m_fullFilename)
                    .override(screenWidth * 3 / 4, height)
                    .fitCenter()
                    .thumbnail(0.75f)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            selectImage.setVisibility(View.VISIBLE);
                            progressWait.setVisibility(View.GONE);
                            // Returning false lets Glide still update the target as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Any attacher already stored on this view is cleaned up before a new
                            // one replaces it, so repeated ready callbacks on one view don't stack
                            // attachers.
                            Object oldAttacher = imageView.getTag(R.id.zoom_image_view);
                            if (oldAttacher instanceof PhotoViewAttacher) {
                                ((PhotoViewAttacher) oldAttacher).cleanup();
                            }
                            photoAttacher = new PhotoViewAttacher(imageView);
                            imageView.setTag(R.id.zoom_image_view, photoAttacher);
                            // Taps on the zoomable image reach onViewTap and then
                            // PreviewActivity.onPhotoTap.
                            photoAttacher.setOnViewTapListener(PreviewAdapter.this);
                            selectImage.setVisibility(View.VISIBLE);
                            progressWait.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
            return rootView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page and releases its attacher and its Glide request, so a recycled view
            // gets no late image.
            container.removeView((View) object);
            PhotoView imageView = (PhotoView) ((View) object).findViewById(R.id.zoom_image_view);
            if (imageView != null) {
                Object attacher = imageView.getTag(R.id.zoom_image_view);
                if (attacher instanceof PhotoViewAttacher) {
                    ((PhotoViewAttacher) attacher).cleanup();
                }
                Glide.clear(imageView);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            listener.onPhotoTap();
        }

        public void removeSelected(ArrayList<MediaInfo> selectedList, MediaInfo mediaInfo) {
            // Removes entries whose path equals the given item's path.
            for (int i = 0; i < selectedList.size(); i++) {
                MediaInfo temp = selectedList.get(i);
                if (temp.m_fullFilename.equals(mediaInfo.m_fullFilename)) {
                    selectedList.remove(i);
                }
            }
        }

        public boolean containsItem(ArrayList<MediaInfo> selectedList, MediaInfo mediaInfo) {
            for (int i = 0; i < selectedList.size(); i++) {
                MediaInfo temp = selectedList.get(i);
                if (temp.m_fullFilename.equals(mediaInfo.m_fullFilename))
                    return true;
            }
            return false;
        }

        public void addSelected(ArrayList<MediaInfo> selectedList, MediaInfo mediaInfo) {
            // Does nothing when an item with the same path is already present.
            for (int i = 0; i < selectedList.size(); i++) {
                MediaInfo temp = selectedList.get(i);
                if (temp.m_fullFilename.equals(mediaInfo.m_fullFilename))
                    return;
            }
            selectedList.add(mediaInfo);
        }


        public void setListener(PreviewListener previewListener) {
            this.listener = previewListener;
        }

        /**
         * Implemented by PreviewActivity; onPhotoTap comes from image taps, and the other two come
         * from the select icon.
         */
        public static interface PreviewListener {
            void onSelectionChanged(ArrayList<MediaInfo> selectedList);

            void onSelectionConfirmed(ArrayList<MediaInfo> selectedList);

            void onPhotoTap();
        }
    }
}
