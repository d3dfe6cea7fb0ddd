/*
 * Collects feedback text and picked images, posts them as one multipart request, and then decides
 * where to go. The photo count shown after each add or remove is read from the photos list that
 * the photo layout also works on. submit sends a new feedback when fbid is 0 and an addition
 * otherwise, and shows a loading view during the call. On success it returns RESULT_OK to a caller
 * that started this screen for a result, or otherwise opens the feedback list.
 */
package com.telbelio.app.ahuitu.ui.feedback;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.net.expand.entity.ResponseResult;
import com.telbelio.app.ahuitu.ui.feedback.widget.CusPhotoLayout;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.photo.CameraIntents;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈：填写内容、添加图片后提交。带 fbid 是对那条反馈的追加；从列表或详情打开时提交后返回
 * RESULT_OK，从设置打开时提交后进入反馈列表。
 */
public class FeedBackActivity extends ActivityPresenter<FeedBackView> implements TitleView.OnTitleClickListener, CusPhotoLayout.PhotoDelegate {
    public static final String EXTRA_FBID = "fbid";
    private static final int REQUEST_PICK = 301;

    /**
     * This is 0 when the intent carries no id, which makes submit send a new feedback rather than
     * an addition.
     */
    private int fbid;
    /**
     * 图片栏的数据就是这个列表，添加和删除都在它上面
     */
    private ArrayList<String> photos = new ArrayList<>();

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        fbid = getIntent().getIntExtra(EXTRA_FBID, 0);
        viewDelegate.setTitleListener(this);
        viewDelegate.mAddPicLayout.setDelegate(this);
        viewDelegate.mAddPicLayout.setData(photos);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        submit();
    }

    @Override
    public void onAddPhotoClick(CusPhotoLayout photoLayout, View view, int position, ArrayList<String> photos) {
        startActivityForResult(CameraIntents.createPickIntent(), REQUEST_PICK);
    }

    @Override
    public void onPhotoDelete(CusPhotoLayout photoLayout, View view, int position, String photo, ArrayList<String> photos) {
        photoLayout.removePhoto(position);
        viewDelegate.showImageCount(this.photos.size());
    }

    @Override
    public void onPhotoClick(CusPhotoLayout photoLayout, View view, int position, String photo) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a data Uri, adds nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            viewDelegate.mAddPicLayout.addPhoto(CameraIntents.getFilePath(data.getData(), this));
            viewDelegate.showImageCount(photos.size());
        }
    }

    private void submit() {
        String content = viewDelegate.getContent();
        if (TextUtil.isEmpty(content)) {
            ToastUtil.show(this, getString(R.string.fb2_empty));
            return;
        }
        // The two entries of size are joined as "axb"; for example, {1080, 1920} gives
        // "1080x1920".
        int[] size = GlobalParam.getInstance().getScreenSize(this);
        String data = FeedBackUtil.buildFeedBackJson(fbid, content, FeedBackUtil.buildDeviceInfo(this, size[0] + "x" + size[1]));
        // 图片按文件名逐个作为表单的文件部分上传
        Map<String, RequestBody> images = new HashMap<>();
        for (int i = 0; i < photos.size(); i++) {
            File file = new File(photos.get(i));
            // The key carries the file name: for i = 0 and photo.jpg it is file0";
            // filename="photo.jpg, so a quoted part name built from it also gains a filename
            // attribute. The index keeps keys unique, so two files with the same name still upload
            // separately.
            images.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        String userId = UserSession.getInstance().getUserId() + "";
        // fbid 0 chooses the plain add call; any other value is sent as text with the addition
        // call.
        Observable<ResponseResult> request = fbid == 0
                ? ApiRequests.getAppApiCustom().addFeedBack(userId, GlobalParam.getUserAgent(), data, images)
                : ApiRequests.getAppApiCustom().addFeedBackWithImages(userId, fbid + "", GlobalParam.getUserAgent(), data, images);
        showLoading(null);
        // Both outcomes hide the loading view shown above. A failure only shows a network-error
        // toast and keeps the screen open with its input.
        addDisposable(request.map(new ResultMapper()).compose(ApiHelper.<String>applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideLoading();
                        onSent();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(FeedBackActivity.this, getString(R.string.str_net_error));
                    }
                }));
    }

    private void onSent() {
        ToastUtil.show(this, getString(R.string.fb2_sent));
        // getCallingActivity is non-null only when this screen was started for a result, as the
        // list screen does. Otherwise the list is opened with load true, so it fetches fresh data.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
        } else {
            FeedBackAllActivity.start(this, null, true);
        }
        finish();
    }
}
