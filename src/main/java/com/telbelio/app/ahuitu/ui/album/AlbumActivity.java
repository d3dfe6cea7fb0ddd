/*
 * Lets the user pick local images for upload. Once storage-read permission is granted, it starts a
 * background task that loads the albums and shows one folder's media in a grid through AlbumView.
 * It keeps the current selection in step with the grid adapter and with results from
 * PreviewActivity. Submitting posts the selection on the EventBus, marks each image active and
 * queues it in GlobalParam, starts one of two upload services, and finishes. When the launching
 * intent carries PIC_SELECTED_COUNT, the selection also goes to graphic editing, either as a new
 * GraphEditActivity or as a BusEvent2 to an editor that is already open.
 */
package com.telbelio.app.ahuitu.ui.album;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.MediaGridAdapter;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.MediaList;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.ui.editgraph.GraphEditActivity;
import com.telbelio.app.ahuitu.util.BusEvent2;
import com.telbelio.app.ahuitu.util.ImageHelper.CallbackTask;
import com.telbelio.app.ahuitu.util.ImageHelper.LocalImageLoadTask;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.DataHolder;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.popup.FolderPopup;

import java.util.ArrayList;

public class AlbumActivity extends ActivityPresenter<AlbumView> implements View.OnClickListener,
        MediaGridAdapter.OnMediaSelectListener,
        CallbackTask.TaskCallback, FolderPopup.OnFolderSelectListener {

    public static final String WARN_INFO_KEY = "warn_info";
    public static final String INTENT_TYPE_KEY = "intent_type";
    public static final int DEFAULT_STATE = 0;
    public static final int ACTIVE_STATE = 1;
    /**
     * Non-null only while the album load is pending; showAlbums and onCancelled2 clear it, so
     * releaseLoader has nothing left to cancel after the load ends.
     */
    private LocalImageLoadTask imageLoader;//图片加载任务
    private ArrayList<MediaList> albumList;//相册列表
    private MediaList currentFolder;//当前相册
    /**
     * Replaced, not copied, by the lists the grid adapter and PreviewActivity hand back, so later
     * submits and previews act on the latest selection.
     */
    private ArrayList<MediaInfo> selectedImages = new ArrayList<>();//已选的图片
    private EventBus dataManager;
    private MyDialog warnDialog;
    private MyDialog permissionDialog;

    @Override
    public void onResult(Object data) {
        // Called when the loading task finishes; the result is treated as the album list and
        // passed straight to showAlbums.
        showAlbums((ArrayList<MediaList>) data);
    }

    @Override
    public void readArguments(Bundle data) {
        super.readArguments(data);
        dataManager = EventBus.getInstance();
        // Uses request code 153; the outcome arrives in onPermissionGranted or onPermissionDenied,
        // and only the granted path loads albums.
        checkPermissions(permissions, 153);
    }


    //Permissions
    protected String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        showPermissionTip();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // execute2 returns the running task, which is kept so onDestroy can cancel it; its result
        // comes back through onResult into showAlbums, which also hides the loading dialog shown
        // next.
        imageLoader = new LocalImageLoadTask(this, this, false).execute2();
        showLoading(null);
    }

    @Override
    protected void showPermissionTip() {
        // Both buttons close the dialog and finish the activity, and the dialog cannot be
        // cancelled otherwise, so without the permission the picker never stays open.
        permissionDialog = new MyDialog.DialogBuilder(this)
                .setTitle("缺少权限")
                .setMessage("发现缺少—SD卡读取—权限，点击设置跳转到相应界面。")
                .setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                        permissionDialog.cancel();
                        finish();
                    }
                })
                .setCancelable(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.cancel();
                        finish();
                    }
                }).create();
        permissionDialog.show();
    }

    /*
    * 相册加载完毕，更新相册列表
    * */
    public void showAlbums(ArrayList<MediaList> albums) {
        // The warning comes first, then the loading dialog is hidden before the new folders are
        // shown.
        showWarnDialogOnce();
        hideLoading();
        // The task has finished, so dropping it keeps releaseLoader from cancelling a completed
        // task.
        imageLoader = null;
        this.albumList = albums;
        // After a reload, the folder last chosen in the popup stays selected; before the popup has
        // been created, the first folder is shown.
        selectFolder(viewDelegate.folderPopup == null ? 0 : viewDelegate.folderPopup.getSelectedIndex());
    }

    @Override
    public void onCancelled2() {
        imageLoader = null;
    }

    private void selectFolder(int position) {
        // Out-of-range positions are ignored: if the popup index is 3 but only 2 folders loaded,
        // the current folder and grid stay as they were.
        if (position < albumList.size()) {
            currentFolder = albumList.get(position);
            viewDelegate.setFolderName(currentFolder.name);
            viewDelegate.showAlbumGrid(currentFolder.getMediaList(), selectedImages, this);
        }
    }

    private void releaseLoader() {
        if (imageLoader != null) {
            imageLoader.cancelTask();
            imageLoader = null;
        }
    }

    @Override
    public void onFolderSelected(int position) {
        selectFolder(position);
        // true brings back the pull-down arrow; the folder click switched to the other icon while
        // the popup was open.
        viewDelegate.setFolderArrow(true);
    }

    @Override
    public void onPopupDismissed() {
        viewDelegate.setFolderArrow(true);
    }

    @Override
    public void onAdded(ArrayList<MediaInfo> selectedImages) {
        // Adopts the list the adapter reports, so submitSelection and onPreview work on it.
        this.selectedImages = selectedImages;
        updateSubmitCount(selectedImages.size());
    }

    @Override
    public void onRemoved(ArrayList<MediaInfo> selectedImages) {
        this.selectedImages = selectedImages;
        updateSubmitCount(selectedImages.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PreviewActivity hands back its edited selection under SELECTED_IMAGES_EXTRA; on
        // RESULT_CANCEL the grid marks and count are refreshed and the user stays here, and on
        // RESULT_SUBMIT the selection is submitted at once.
        if (resultCode == PreviewActivity.RESULT_CANCEL) {
            selectedImages = (ArrayList<MediaInfo>) data.getSerializableExtra(AlbumIntentExtras.SELECTED_IMAGES_EXTRA);
            viewDelegate.updateSelection(selectedImages);
            updateSubmitCount(selectedImages.size());
        }
        if (resultCode == PreviewActivity.RESULT_SUBMIT) {
            selectedImages = (ArrayList<MediaInfo>) data.getSerializableExtra(AlbumIntentExtras.SELECTED_IMAGES_EXTRA);
            submitSelection(PreviewActivity.RESULT_CANCEL);
        }
    }

    /**
     * Opens the preview at the tapped position in the current folder; the lists pass through
     * PreviewActivity's static holder as references, so the preview edits this selection list
     * itself.
     */
    @Override
    public void onPreview(int position) {
        //预览跳转时数据需要传递
        PreviewActivity.start(this, selectedImages, currentFolder.getMediaList(),
                selectedImages.size(), position);
    }

    //更新提交按钮选中数量
    private void updateSubmitCount(int count) {
        if (count > 0) {
            viewDelegate.setSubmitCount(count);
        } else {
            viewDelegate.setSubmitCount(count);
        }
    }

    private void submitSelection(int resultCode) {
        //选图完成提交
        DataHolder data = new DataHolder<>(1, selectedImages);
        // The selection is posted on the shared EventBus before the upload starts and before the
        // activity finishes.
        dataManager.post(data);
        startUpload();
        // 为图文选图时，新的图文进入编辑，否则加到编辑页
        if (forGraphic()) {
            // A count of -101 opens a new GraphEditActivity with a copy of the list; any other
            // count sends BusEvent2 678 with the list itself.
            if (getIntent().getIntExtra("PIC_SELECTED_COUNT", 0) == -101) {
                GraphEditActivity.start(this, new ArrayList<>(selectedImages), getIntent().getLongExtra("subjectID", 0), getIntent().getStringExtra("subjectName"), false);
            } else {
                dataManager.post(new BusEvent2(678, selectedImages));
            }
        }
        // setResult receives the caller's code unchanged with an empty intent, then the activity
        // closes.
        setResult(resultCode, new Intent());
        finish();
    }

    /** 为图文选图：话题页带 PIC_SELECTED_COUNT -101，图文编辑页带已有的张数 */
    private boolean forGraphic() {
        // Only the presence of the extra decides, whatever its value, so a count of 0 still means
        // graphic mode.
        return getIntent().hasExtra("PIC_SELECTED_COUNT");
    }

    private void startUpload() {
        int count = selectedImages.size();
        MediaInfo pi = null;
        // Walks from the last item to the first: with 3 images, indices 2, 1 and 0 are reset to
        // ACTIVE_STATE with 0 progress and handed to GlobalParam in that order.
        while (count > 0) {
            pi = selectedImages.get(count - 1);
            pi.m_iUpstate = ACTIVE_STATE;
            pi.m_ioldpercent = 0;
            pi.m_ipercent = 0;
            if (forGraphic()) {
                // In graphic mode, each image is also marked for single upload using the
                // upload-package service's type.
                pi.m_uploadtype = com.telbelio.app.ahuitu.upload.UploadIntentService.UPLOAD_TYPE_SINGLE;
            }
            GlobalParam.getInstance().addMedia(pi);
            count--;
        }
        // 图文的图片由第三代的上传服务上传，它报告的进度和结果由图文编辑页接收
        if (forGraphic()) {
            // Two services share the name UploadIntentService; the fully qualified one from the
            // upload package serves graphic mode, and the imported one serves everything else.
            com.telbelio.app.ahuitu.upload.UploadIntentService.startUpload(this);
        } else {
            UploadIntentService.startUpload(this, null, null);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.folder_layout:
                // The popup needs loaded, non-empty albums, but the arrow icon is switched on
                // every click.
                if (albumList != null && albumList.size() > 0)
                    viewDelegate.showFolderPopup(this, albumList, this);
                viewDelegate.setFolderArrow(false);
                break;
            case R.id.cancal_iv:
                setResult(PreviewActivity.RESULT_SUBMIT, new Intent());
                finish();
                break;
            case R.id.tv_submit:
                // Submitting with nothing selected does nothing; setSubmitCount also makes the
                // button unclickable at 0.
                if (selectedImages.size() > 0) {
                    submitSelection(PreviewActivity.RESULT_CANCEL);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseLoader();// Release ImageLoader reference
    }

    private void showWarnDialogOnce() {
        // The preference defaults to true and is set to false as soon as the dialog is shown, so
        // only the first album load with that preference unset shows the warning.
        if ((Boolean) SpCache.getDefaultValue(this, WARN_INFO_KEY, true)) {
            warnDialog = new MyDialog.DialogBuilder(this)
                    .setTitle(null)
                    .setMessage("进行出售的图片像素需高于400万，系统将自动隐藏不符合要求的图片。")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warnDialog.dismiss();
                        }
                    })
                    .setNegativeButton(null, null)
                    .create();
            warnDialog.show();
            SpCache.putDefaultValue(this, WARN_INFO_KEY, false);
        }

    }
}
