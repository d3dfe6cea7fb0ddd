/*
 * Shows one project's details and a paged list of its works, with ProjectDetailView as the view
 * delegate that owns all widgets. onCreate hands the Intent's project fields to the view, builds
 * it and loads page 1, and the view's list calls loadMore for each later page; both loads share
 * the page counter. A row's share icon opens a ShareDialog, its share callback requests storage
 * permission, and the grant decides how the dialog shares. A type-0 FinishEvent with its finish
 * flag set closes the screen.
 */
package com.telbelio.app.ahuitu.ui.home.projectdetail;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.util.ShareDialog;
import com.telbelio.app.ahuitu.util.permission.PermissionContract;
import com.telbelio.app.ahuitu.util.permission.PermissionHelperImpl;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.rxbus.event.FinishEvent;

import java.util.List;

/**
 * ProjectDetail界面
 */

public class ProjectDetailActivity extends ActivityPresenter<ProjectDetailView> implements ProjectDetailContract.Presenter,
        BaseQuickAdapter.OnItemChildClickListener, ShareDialog.ShareListener {

    private String picUrl;
    private String title;
    private int type;
    private String introduce;
    /**
     * Next page to request: it starts at 1 and moves up only after a non-empty page, so an empty
     * or failed fetch leaves it unchanged.
     */
    private int page = 1;
    private int projectId;
    private PermissionContract permissionHelper;
    private ShareDialog shareDialog;
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int storageRequestCode = 0x99;
    /**
     * The view delegate (viewDelegate) under the name this class uses.
     */
    private ProjectDetailView mView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = viewDelegate;
        picUrl = getIntent().getStringExtra("pic_url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        introduce = getIntent().getStringExtra("introduce");
        // Missing extras leave the strings null and the ints, including the project id, at 0.
        projectId = getIntent().getIntExtra("id", 0);

        // setData must come first, because the view's initViews returns at once until setData has
        // run.
        mView.setData(picUrl, title, type, introduce, projectId);
        mView.initViews();
        // On a non-empty first page, the rows are shown and page becomes 2 for the first loadMore;
        // an empty list or an error turns load-more off.
        ProjectDetailModel.getWorks(projectId, page).subscribe(
                new ApiCallback<List<ProDetailWorks>>() {
                    @Override
                    public void onSuccess(List<ProDetailWorks> data) {
                        onWorksLoaded(data);
                    }

                    void onWorksLoaded(List<ProDetailWorks> works) {
                        if (works.size() > 0) {
                            mView.showWorks(works);
                            page++;
                        } else {
                            mView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        mView.showEmpty();
                    }
                }
        );
        subscribeEvents();
    }

    /**
     * 接收关闭事件
     */
    private void subscribeEvents() {
        // Only type-0 events pass the filter, and of those only ones with isFinish true close the
        // activity.
        addDisposable(EventBus.getInstance()
                .toObservable(FinishEvent.class)
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        FinishEvent event = (FinishEvent) o;
                        return event.getType() == 0;
                    }
                })
                .subscribe(new Consumer<FinishEvent>() {
                    @Override
                    public void accept(FinishEvent finishEvent) throws Exception {
                        if (finishEvent.isFinish()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A stream error is consumed here without action; giving RxJava an error
                    // consumer keeps it from raising OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    @Override
    public void loadMore() {
        // After pages 1 and 2 have arrived, page is 3; a non-empty reply is appended and page
        // becomes 4, while an empty reply or an error turns load-more off.
        ProjectDetailModel.getWorks(projectId, page).subscribe(
                new ApiCallback<List<ProDetailWorks>>() {
                    @Override
                    public void onSuccess(List<ProDetailWorks> data) {
                        onWorksLoaded(data);
                    }

                    void onWorksLoaded(List<ProDetailWorks> works) {
                        if (works.size() > 0) {
                            mView.appendWorks(works);
                            page++;
                        } else {
                            mView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        mView.showEmpty();
                    }
                }
        );
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // requestCode is not checked here; only mounted external storage takes the full share
        // path, and any other storage state shares without storage.
        String storageState = android.os.Environment.getExternalStorageState();
        if (storageState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            shareDialog.startShare();
        } else {
            shareDialog.shareWithoutStorage();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // The denial dialog appears only for the storage request, once the helper exists, and only
        // when it is a PermissionHelperImpl.
        if (requestCode == storageRequestCode && permissionHelper != null) {
            if (permissionHelper instanceof PermissionHelperImpl) {
                ((PermissionHelperImpl) permissionHelper).showDeniedDialog("读写手机存储");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from any started activity closes this screen, whatever its codes.
        finish();
    }

    @Override
    public void onShare() {
        // The share itself starts from onPermissionGranted, once the storage request has been
        // granted.
        checkPermissions(storagePermissions, storageRequestCode);
    }

    @Override
    public void checkPermissions(String[] storagePermissions, int code) {
        // The helper is created on first use and reused after that, with this activity given for
        // both constructor arguments.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelperImpl(this, this);
        }
        permissionHelper.requestPermissions(storagePermissions, code);
    }

    public void showShareDialog(String share, String shareTitle, String shareDescription) {
        // Each call replaces the earlier dialog, so the permission callbacks act on the most
        // recent one.
        shareDialog = new ShareDialog(this, shareTitle);
        if (!TextUtils.isEmpty(share)) {
            shareDialog.setShareUrl(share);
        }
        shareDialog.setShareListener(this);
        // String concatenation turns a null description into the text "null".
        shareDialog.setDescription("" + shareDescription);
        shareDialog.setContent("原来照片还可以卖钱，示例图库，让您的照片赚钱");
        shareDialog.showShare();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the share icon is handled, and it opens the dialog with an empty URL, title and
        // description, so no share URL is set.
        switch (view.getId()) {
            case R.id.home_share_iv:
                showShareDialog("", "", "");
                break;
        }
    }


}
