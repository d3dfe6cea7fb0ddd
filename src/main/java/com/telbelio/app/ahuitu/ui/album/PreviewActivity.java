/*
 * Full-screen pager for viewing images and toggling their selection before upload. start() parks
 * the selected and preview lists in a static holder and launches with request code 1.
 * readArguments takes the lists out, onViewReady falls back to the saved-instance bundle, and the
 * view's adapter reports selection changes back here. The cancel button, the back key and the
 * submit button each return the current selection under SELECTED_IMAGES_EXTRA with RESULT_CANCEL
 * or RESULT_SUBMIT.
 */
package com.telbelio.app.ahuitu.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;

import java.util.ArrayList;

public class PreviewActivity extends ActivityPresenter<PreviewView> implements View.OnClickListener, PreviewView.PreviewAdapter.PreviewListener {

    /**
     * Result codes that AlbumActivity.onActivityResult reads to tell a plain return from a submit.
     */
    public static final int RESULT_CANCEL = 1001;
    public static final int RESULT_SUBMIT = 1002;

    private static final String SELECTED_STATE_KEY = "preview_selected_images";
    private static final String PREVIEW_STATE_KEY = "preview_preview_images";

    /**
     * When passed through the holder, this is the caller's own list object, so adapter edits
     * change that list in place.
     */
    private ArrayList<MediaInfo> selectedImages;//选择集合
    private ArrayList<MediaInfo> previewImages;//展示图片集合
    private int currentPosition;//初次进预览界面 选中序号
    private int maxChooseCount;
    private long lastClickTime;

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        currentPosition = getIntent().getIntExtra(AlbumIntentExtras.CURRENT_POSITION_EXTRA, 0);
        // AlbumActivity sets this to its selection size, and it is shown as the first submit
        // count.
        maxChooseCount = getIntent().getIntExtra(AlbumIntentExtras.MAX_CHOOSE_COUNT_EXTRA, 0);
        if (PreviewDataHolder.hasSelected()) {
            // take clears the holder, so a later launch never sees these lists; the lists persist
            // only through onSaveInstanceState.
            selectedImages = PreviewDataHolder.takeSelected();
        }

        if (PreviewDataHolder.hasPreview()) {
            previewImages = PreviewDataHolder.takePreview();
        }
    }


    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        if (savedInstanceState != null) {
            // Fills only the lists the holder did not supply, for example when the activity is
            // recreated after the holder was emptied.
            if (selectedImages == null) {
                selectedImages = (ArrayList<MediaInfo>) savedInstanceState.getSerializable(SELECTED_STATE_KEY);
            }
            if (previewImages == null) {
                previewImages = (ArrayList<MediaInfo>) savedInstanceState.getSerializable(PREVIEW_STATE_KEY);
            }
        }
        viewDelegate.showPreview(previewImages, selectedImages, this, currentPosition, this);
        viewDelegate.updateSubmitCount(maxChooseCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_cancal_iv:
                finishWithResult(RESULT_CANCEL);
                break;
            case R.id.tv_select_submit:
                // Submit is ignored with an empty selection; the button is also unclickable at 0.
                if (selectedImages.size() > 0)
                    finishWithResult(RESULT_SUBMIT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(SELECTED_STATE_KEY, selectedImages);
        outState.putSerializable(PREVIEW_STATE_KEY, previewImages);
    }

    /**
     * The code goes to setResult unchanged, with the selection attached as a serializable extra.
     */
    private void finishWithResult(int requestCode) {
        Intent data = new Intent();
        data.putExtra(AlbumIntentExtras.SELECTED_IMAGES_EXTRA, selectedImages);
        setResult(requestCode, data);
        finish();
    }

    @Override
    public void onSelectionChanged(ArrayList<MediaInfo> selectedImages) {
        // Both selection callbacks keep the adapter's list and refresh the button; the adapter
        // alone decides which one fires.
        this.selectedImages = selectedImages;
        updateSubmitCount(selectedImages.size());
    }

    @Override
    public void onSelectionConfirmed(ArrayList<MediaInfo> selectedImages) {
        this.selectedImages = selectedImages;
        updateSubmitCount(selectedImages.size());
    }

    @Override
    public void onPhotoTap() {
        // Taps less than 500 ms after the last accepted tap are dropped: taps at 1000, 1300 and
        // 1600 ms toggle the bar at 1000 and 1600 only, because lastClickTime moves only on an
        // accepted tap.
        long passTime = System.currentTimeMillis() - lastClickTime;
        if (passTime > 500) {
            lastClickTime = System.currentTimeMillis();
        } else {
            return;
        }
        // isBarHidden changes only when an animation ends, so a tap during the animation toggles
        // based on the old state.
        if (viewDelegate.isBarHidden()) {
            viewDelegate.showBar();
        } else {
            viewDelegate.hideBar();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back returns RESULT_CANCEL with the current selection instead of a plain finish, so
        // changes made here still reach the album.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult(RESULT_CANCEL);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void updateSubmitCount(int count) {
        // Zero and negative counts both show the empty, disabled state.
        if (count > 0) {
            viewDelegate.updateSubmitCount(count);
        } else {
            viewDelegate.updateSubmitCount(0);
        }
    }


    public static void start(Activity activity, ArrayList<MediaInfo> selectedImages, ArrayList<MediaInfo> previewImages, int maxChooseCount, int currentPosition) {
        Intent starter = new Intent(activity, PreviewActivity.class);
        starter.putExtra(AlbumIntentExtras.CURRENT_POSITION_EXTRA, currentPosition);
        starter.putExtra(AlbumIntentExtras.MAX_CHOOSE_COUNT_EXTRA, maxChooseCount);
        // The lists travel through the static holder as references, not as intent extras.
        PreviewDataHolder.setSelected(selectedImages);
        PreviewDataHolder.setPreview(previewImages);
        // Uses request code 1; AlbumActivity branches only on the result code.
        activity.startActivityForResult(starter, 1);
    }

    /**
     * Single-slot handoff between start() and readArguments: set stores a list, has reports a
     * pending one, and take returns it and clears the slot, so each list is consumed once.
     */
    private static enum PreviewDataHolder {
        INSTANCE;
        private ArrayList<MediaInfo> selectedData;
        private ArrayList<MediaInfo> previewData;

        public static boolean hasSelected() {
            return INSTANCE.selectedData != null;
        }

        public static void setSelected(ArrayList<MediaInfo> data) {
            INSTANCE.selectedData = data;
        }

        public static ArrayList<MediaInfo> takeSelected() {
            ArrayList<MediaInfo> data = INSTANCE.selectedData;
            INSTANCE.selectedData = null;
            return data;
        }

        public static boolean hasPreview() {
            return INSTANCE.previewData != null;
        }

        public static void setPreview(ArrayList<MediaInfo> data) {
            INSTANCE.previewData = data;
        }

        public static ArrayList<MediaInfo> takePreview() {
            ArrayList<MediaInfo> data = INSTANCE.previewData;
            INSTANCE.previewData = null;
            return data;
        }
    }
}
