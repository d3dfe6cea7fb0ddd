/*
 * Displays one image page inside SociableImageActivity. newInstance stores an id and a position.
 * loadData looks up the activity's detailArray at that position and either renders the cached
 * ImgDetail or fetches it through DetailApi, storing the result back under the same position.
 * showImage loads the picture URL with Glide as a bitmap, hides the progress bar and picks a scale
 * type from the view and bitmap sizes. Any BusEvent forces a refetch, and loadData relies on the
 * views bound in onCreateView. onDestroyView cancels the Glide load, unbinds the views and
 * disposes the subscriptions.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.BaseFragment;
import com.telbelio.app.ahuitu.model.bean.ImgDetail;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.BusEvent;
import com.telbelio.app.ahuitu.widget.drag.DragLayout;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a single image of the sociable image detail screen.
 */
public class ImageFragment extends BaseFragment implements PhotoViewAttacher.OnViewTapListener {

    public final static String EXTRA_IMAGE_ID = "image_id";
    public final static String EXTRA_DEFAULT_POSITION = "default_position";
    public final static String EXTRA_NO_NEED_TO_SAVE = "no_need_to_save";

    @BindView(R.id.drag_layout)
    DragLayout mDragLayout;
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.progress_wait)
    ProgressBar mProgressWait;

    Unbinder unbinder;

    private Bundle arguments;
    private String imageId;
    private SociableImageActivity activity;

    /**
     * Index into activity.detailArray for this page; it is also written back as the activity's
     * current position.
     */
    private int position = 0;
    /**
     * Set by the bus subscription and never reset here, so after one BusEvent every later loadData
     * refetches instead of using the cache.
     */
    private boolean reloadRequested = false;
    private ImgDetail imgDetail;
    /**
     * Kept so onDestroyView can cancel the Glide request started by showImage.
     */
    private Target<Bitmap> imageTarget;

    public static ImageFragment newInstance(final String imageId) {
        return newInstance(imageId, 0);
    }

    public static ImageFragment newInstance(final String imageId, final int position) {
        final ImageFragment f = new ImageFragment();
        final Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE_ID, imageId);
        args.putInt(EXTRA_DEFAULT_POSITION, position);
        args.putBoolean(EXTRA_NO_NEED_TO_SAVE, true);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_page_image_view, container, false);
        // The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        mDragLayout.setImgeView(mPhotoView);
        // Registered through addDisposable, so clearDisposables in onDestroyView ends this
        // subscription.
        subscribeImageEvent();
        return v;
    }

    @Override
    public void loadData() {

        arguments = getArguments();
        // Expects the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        imageId = arguments.getString(EXTRA_IMAGE_ID);
        position = arguments.getInt(EXTRA_DEFAULT_POSITION);
        Logger.d("page_position", position + "");

        // With any other host activity nothing is loaded and the progress bar stays visible.
        if (getActivity() instanceof SociableImageActivity) {
            activity = ((SociableImageActivity) getActivity());
            activity.currentPosition = position;

            mDragLayout.setDragListener(activity);
            mPhotoView.setOnViewTapListener(activity);
            // A null entry means no detail is cached yet for this position.
            imgDetail = activity.detailArray.get(position);
            // Use the cached detail unless a reload was requested
            if (reloadRequested || imgDetail == null) {
                loadImageById(imageId, mPhotoView);
            } else {
                showImage(mPhotoView, imgDetail);
            }

        }
    }


    @Override
    public void onViewTap(View view, float x, float y) {

    }


    private void subscribeImageEvent() {
        // Events are delivered on the main thread, so loadData can touch the views directly.
        addDisposable(EventBus.getInstance().toObservable(BusEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BusEvent>() {

            @Override
            public void accept(BusEvent busEvent) {
                reloadRequested = true;
                loadData();
            }
        }));
    }

    private void loadImageById(String imgId, final PhotoView photoView) {
        // String concatenation turns the id into text; a null id becomes the text "null".
        DetailApi.getImageDetail("" + imgId).doOnSubscribe(new Consumer<Disposable>() {

            @Override
            public void accept(Disposable disposable) {
                // Tracking the request lets clearDisposables cancel it when the view is destroyed.
                ImageFragment.this.addDisposable(disposable);
            }
        }).subscribe(new ResponseObserver() {

            @Override
            public void onNext(Object data) {
                handleDetail((ImgDetail) data);
            }

            public void handleDetail(ImgDetail detail) {

                Logger.d("detail_pic_info", detail.toString() + ", " + detail.getKw());
                if (detail != null) {
                    imgDetail = detail;
                    // Caching under this page's position lets a later loadData show the image
                    // without another request.
                    activity.detailArray.put(position, detail);
                    showImage(photoView, detail);
                }

            }


            @Override
            public void onError(int retCode, String errorMsg) {
                // A failed request hides the spinner and leaves the error placeholder in place of
                // the image.
                mProgressWait.setVisibility(View.GONE);
                photoView.setImageResource(R.mipmap.pic_errorholder);
            }
        });
    }

    private void showImage(final PhotoView photoView, ImgDetail imgDetail) {
        notifyActivity(imgDetail);
        // Sizes are read when the request starts; if the view is not measured yet, both are 0,
        // both ratios become 0, and FIT_CENTER is chosen.
        final int measuredWidth = photoView.getMeasuredWidth();
        final int measuredHeight = photoView.getMeasuredHeight();
        imageTarget = Glide.with(getActivity()).load(imgDetail.getPicurl()).asBitmap().error(R.mipmap.pic_errorholder).listener(new RequestListener<Object, Bitmap>() {

            @Override
            public boolean onException(@Nullable Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                mProgressWait.setVisibility(View.GONE);
                photoView.setImageDrawable(getResources().getDrawable(R.mipmap.pic_errorholder));
                // Returning false leaves the failure unhandled here, so Glide continues its usual
                // error handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                mProgressWait.setVisibility(View.GONE);
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {

                // For a 1080x1920 view, a 500x2000 bitmap gives ratios 2.16 and 0.96, so
                // CENTER_CROP fills the width and crops the height. A 1000x1000 bitmap gives 1.08
                // and 1.92, so FIT_CENTER shows the whole image.
                float widthRatio = (float) measuredWidth / resource.getWidth();
                float heightRatio = (float) measuredHeight / resource.getHeight();
                if (widthRatio > heightRatio) {
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }

                photoView.setImageBitmap(resource);
            }
        });
    }


    /**
     * Calls the activity field set in loadData; the type check keeps other hosts from being
     * called.
     */
    private void notifyActivity(ImgDetail imgDetail) {
        if (getActivity() instanceof SociableImageActivity) {
            activity.showDetail(imgDetail);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the target stops a late bitmap from being set on a view that is being
        // destroyed.
        if (imageTarget != null) {
            Glide.clear(imageTarget);
            imageTarget = null;
        }
        unbinder.unbind();
        // Disposes both the bus subscription and any pending detail request.
        clearDisposables();
    }
}
