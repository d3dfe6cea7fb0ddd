/*
 * Shows a user's profile page and, when the viewed user is the logged-in user, lets them edit
 * their resume text, avatar and background image. afterCreate reads the user id, nickname and tab
 * from the intent, sets relation to 0 for self or 1 for others, builds the page and asks for
 * storage permission with code 151; onResume then refreshes the user record into userInfo. Avatar
 * and background edits share one flow: a click stores pendingAction (1 avatar, 2 background), a
 * dialog offers gallery or camera, a permission request with code 152 or 153 follows,
 * onPermissionGranted starts the photo picker, and onSuccess uploads the returned file according
 * to pendingAction. Network calls run on the io scheduler and deliver results on the main thread,
 * where they update userInfo and the view.
 */
package com.telbelio.app.ahuitu.ui.per;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import io.reactivex.functions.Consumer;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.baseproject.permission.ActivityPermissionRequester;
import com.telbelio.app.ahuitu.baseproject.permission.PermissionRequester;
import com.telbelio.app.ahuitu.model.bean.UserInforPlus;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.RequestBody;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.chat.ChatActivity;
import com.telbelio.app.ahuitu.ui.fans.FollowBodyBuilder;
import com.telbelio.app.ahuitu.ui.main.UserDetailsParser;
import com.telbelio.app.ahuitu.util.BitmapUtils;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.bus.event.StatusEvent;
import com.telbelio.app.ahuitu.util.image.ImageCache;
import com.telbelio.app.ahuitu.util.LogHelper;
import com.telbelio.app.ahuitu.util.photo.DefaultPhotoPicker;
import com.telbelio.app.ahuitu.util.photo.PhotoPicker;
import com.telbelio.app.ahuitu.util.photo.CameraBase;
import com.telbelio.app.ahuitu.util.photo.PhotoUtils;
import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;
import com.telbelio.app.ahuitu.util.camera.model.PathSource;
import com.telbelio.app.ahuitu.widget.dialog.BaseDialog;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.Vector;

/**
 * Presenter for PerPageView: the view holds the widgets, while this activity handles clicks,
 * permission results and photo-picker results as the callback for all three interfaces.
 */
public class PerPageActivity extends ActivityPresenter<PerPageView> implements View.OnClickListener, PermissionRequester.Callback, PhotoPicker.Listener {

    /**
     * Intent extra keys: KEY_SEE_PER_ID carries the viewed user's id as a string, KEY_NICK_NAME
     * the nickname and KEY_TAB_SELECTED the tab index, which defaults to 0.
     */
    public static final String KEY_SEE_PER_ID = "see_per_id";
    public static final String KEY_NICK_NAME = "per_nick_name";
    public static final String KEY_MINE_TYPE = "mine_per_type";
    public static final String KEY_TAB_SELECTED = "tab_selected";

    public static final String TAG = "PerPageActivity";
    /**
     * Viewed user's id as a string; it is compared with the logged-in id and used in image URLs,
     * saved file names and API calls.
     */
    private String userId;
    /**
     * Latest profile record from loadUserInfo; it stays null until the first response arrives, so
     * click handlers check it before use.
     */
    private UserInforPlus userInfo;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Which image the photo flow edits: 1 avatar, 2 background, 0 before any choice. It is set on
     * click and read later by onPermissionGranted and onSuccess, so it must keep its value while a
     * pick is in progress.
     */
    private int pendingAction = 0;
    /**
     * Scaled copy of the chosen avatar, shown in the head view once the upload succeeds.
     */
    private Bitmap headBitmap;
    private BaseDialog photoDialog;
    private String nickName;
    /**
     * 0 when viewing one's own profile, 1 otherwise; resume, avatar and background edits run only
     * at 0.
     */
    private int relation = 0;
    private int selectedTab;
    /**
     * Both are created lazily: the requester on the first requestPermission call, the picker on
     * the first granted permission.
     */
    private PermissionRequester permissionRequester;
    private PhotoPicker photoHelper;
    /**
     * Second text handed to the resume dialog alongside the current resume.
     */
    private String resumeText = "";

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        userId = getIntent().getStringExtra(KEY_SEE_PER_ID);
        nickName = getIntent().getStringExtra(KEY_NICK_NAME);
        selectedTab = getIntent().getIntExtra(KEY_TAB_SELECTED, 0);

        // The logged-in id is turned into a string with "" + so it can be compared with the string
        // extra; an id of 42 becomes "42".
        if (userId.equals("" + LoginManager.getInstance().getUserId())) {
            relation = 0; //查看本人资料
        } else {
            relation = 1; //查看别人资料
        }

        view.setUserPage(getSupportFragmentManager(), nickName, userId, relation, selectedTab);
        // Code 151 is the startup request; when granted, onPermissionGranted loads the avatar and
        // background images.
        requestPermission(permissions, 151);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so profile data is fetched again each time the page returns to the
        // foreground.
        if (!TextUtils.isEmpty(userId)) {
            loadUserInfo(userId);
        }
    }

    private void loadUserInfo(String userId) {
        // Passes the viewed id and the logged-in id; the response value is cast to UserInforPlus
        // before being applied.
        UserDetailsParser.fetch(userId,"" + LoginManager.getInstance().getUserId()).subscribe(new ResponseObserver(this) {
            @Override
            public void onNext(Object value) {
                applyUserInfo((UserInforPlus) value);
            }

            @Override
            public void onError(int errorCode, String msg) {

            }

            public void applyUserInfo(UserInforPlus userPlus) {
                userInfo = userPlus;
                // The response arrives asynchronously, so the view is checked before it is
                // updated.
                if(view != null) {
                    view.setUserInfo(userPlus);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.per_cancal_iv:
                finish();
                break;
            case R.id.per_desc_tv:
                // Only the owner can edit the resume, and only after userInfo has loaded;
                // String.valueOf turns a null resume into the text "null".
                if (userInfo != null && relation == 0) {
                    this.view.showCustomDialog(getSupportFragmentManager(), String.valueOf(userInfo.getResume()), resumeText, dialogClickListener);
                }
                break;
            case R.id.per_focus_btn:
                toggleFollow();
                break;
            case R.id.per_focus_count:
                // The focus-count view passes 1 and the fan-count view passes 0 as the list type,
                // together with relation and the viewed id.
                UserNavigator.navigateToRelationList(this, 1, relation, userId + "");
                break;
            case R.id.per_fan_count:
                UserNavigator.navigateToRelationList(this, 0, relation, userId + "");
                break;
            case R.id.per_head_rv:
                // Image edits are allowed only on one's own page; pendingAction records the target
                // before the dialog opens so later callbacks know it.
                if(relation == 0) {
                    pendingAction = 1;
                    showPhotoDialog();
                }
                break;
            case R.id.per_bg_iv:
                if(relation == 0) {
                    pendingAction = 2;
                    showPhotoDialog();
                }
                break;
        }
    }

    // 关注和取消关注
    private void toggleFollow() {
        // Needs both a login and a loaded profile: a logged-in user with userInfo still null gets
        // no action, while a logged-out user is sent to the login screen.
        if (LoginManager.getInstance().isLoggedIn() && userInfo != null) {
            // 如果是已经关注该会员 就 取消关注
            String body = FollowBodyBuilder.build(userInfo.getFollow() == 0 ? 1 : 2, userId, userInfo.getFollow() == 0 ? nickName : null);
            LogHelper.d(TAG, "body =" + body);
            addDisposable(ApiClient.getUserApi()
                    .followUser("" + LoginManager.getInstance().getUserId(), body, GlobalParam.getLoginInfo())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                       @Override
                       public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                           // doOnSubscribe runs when subscribe is called, on the calling thread,
                           // so the loading indicator shows before the request starts.
                           showLoading(null);
                       }
                   }).subscribe(new ResponseCallback() {
                        @Override
                        public void onNext(Object value) {
                            onFollowSuccess((String) value);
                        }

                        private void onFollowSuccess(String follow) {
                            hideLoading();
                            if (view != null) {
                                // Flips follow and moves the fan count to match, parsed from the
                                // string field: fansnum "10" with follow 0 becomes follow 1 and
                                // "11"; from follow 1 it becomes follow 0 and "9".
                                int fans = Integer.parseInt(userInfo.getFansnum());
                                userInfo.setFollow(userInfo.getFollow() == 0 ? 1 : 0);
                                userInfo.setFansnum(userInfo.getFollow() == 0 ? (fans - 1) + "" : (fans + 1) + "");
                                view.setFocusState(userInfo.getFollow(), userInfo.getFansnum());
                            }
                        }
                    }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                          // Failures only hide the loading indicator; follow state and counts stay
                          // unchanged.
                          hideLoading();
                        }
                    }));
        } else if (!LoginManager.getInstance().isLoggedIn()) {
            //去登录页面
            LoginActivity.start(activity);
        }
    }

    /**
     * Opens a chat with the viewed user, passing the id parsed to an int and the nickname;
     * logged-out users go to login instead.
     */
    private void startChat() {
        if(LoginManager.getInstance().isLoggedIn()){
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("userid",Integer.parseInt(userId));
            intent.putExtra("nickname",nickName);

            startActivity(intent);
        } else {
            LoginActivity.start(activity);
        }
    }

    /**
     * Handles the resume dialog: a tap on its background closes it, and submit sends the typed
     * text.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_background_dialog:
                    PerPageActivity.this.view.dismissCustomDialog();
                    break;
                case R.id.resume_submit_rl:
                    String resume = PerPageActivity.this.view.getCustomDialogText();
                    // Empty text is ignored and the dialog stays open.
                    if(!TextUtils.isEmpty(resume)) {
                        submitResume(resume);
                    }
                    break;
            }
        }
    };

    private void submitResume(String resume) {
        // ResumeEncoder turns the text into the body sent with the logged-in id and login info.
        String resume_body = ResumeEncoder.encode(resume);
        LogHelper.d("resuem_body", "" + resume_body);
        addDisposable(ApiClient.getUserApi()
                .updateResume("" + LoginManager.getInstance().getUserId()
                        , resume_body
                        , GlobalParam.getLoginInfo())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showLoading(null);
                    }
                })
                .subscribe(new ResponseCallback() {
                    @Override
                    public void onNext(Object value) {
                        onResumeSuccess((String) value);
                    }

                    private void onResumeSuccess(String value) {
                        hideLoading();
                        // The local copy changes only after the server accepts, and the
                        // description label is then redrawn from it.
                        userInfo.setResume(resume);
                        PerPageActivity.this.view.dismissCustomDialog();
                        PerPageActivity.this.view.setDescription(userInfo.getResume());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                        hideLoading();
                        // On failure the dialog closes and the shown resume stays as it was.
                        PerPageActivity.this.view.dismissCustomDialog();
                    }
                }));
    }

    /**
     * 显示选择照片对话框
     */
    private void showPhotoDialog() {
        // Item order matters: position 0 is the gallery and position 1 the camera, as read in
        // setPhotoDialogListener.
        Vector<String> list = new Vector<String>(2);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        list.add(getString(R.string.str_get_photo));    // 获取相册
        list.add(getString(R.string.str_take_photo));   // 拍照

        photoDialog = new BaseDialog(this, list);
        photoDialog.setWindowManager(windowManager);
        photoDialog.show();
        setPhotoDialogListener(photoDialog);    // 监听拍照/相册
    }

    public void setPhotoDialogListener(BaseDialog dialog) {
        if (dialog != null) {
            dialog.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, long data, View view) {
                    // The gallery needs storage only (code 152); the camera needs camera and
                    // storage (code 153). The grant callback then reads pendingAction to choose
                    // the target and crop size.
                    if (position == 0) {    //选择相册
                        String[] getPhotoPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermission(getPhotoPermission, 152);
                    } else if (position == 1) { //拍照
                        String[] takePhotoPermission = {Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermission(takePhotoPermission, 153);
                    }
                }

                @Override
                public void onChildClick(View view, Object itemData) {

                }
            });
        }
    }

    private void loadBgImage(boolean cache) {
        // The URL is the configured prefix plus the user id; with cache true it is first passed to
        // ImageCache.cache, which uploadBackground requests after a new upload.
        String bg_url = getString(R.string.urlbgimage) + userId;
        Uri uri = Uri.parse(bg_url);
        if (cache) {
            ImageCache.cache(bg_url);
        }

        view.mPerBgIv.setImageURI(uri);
    }

    private void loadHeadImage(boolean cache) {
        String avatar_url = getString(R.string.urlavatar) + userId;
        Uri uri = Uri.parse(avatar_url);
        // Caching is requested only after an avatar upload; the startup load passes false.
        if (cache) {
            ImageCache.cache(uri);
        }
        // Forces a static decode, so an animated file shows as a still frame; onPermissionGranted
        // saves avatars under a .gif name.
        ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder().setForceStaticImage(true).build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(decodeOptions)
                .build();
            // Passing the old controller lets Fresco reuse it when swapping the image in the
            // existing view.
            PipelineDraweeControllerBuilder pipLineBuilder = Fresco.getDraweeControllerBuilderSupplier()
                    .get()
                    .setOldController(view.mPerHeadRv.getController())
                    .setImageRequest(request);
        view.mPerHeadRv.setController(pipLineBuilder.build());
    }

    /**
     * 上传头像
     */
    private void uploadHead(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // The 200 by 200 scaled bitmap is kept to display right after the upload, before the
            // server copy reloads.
            headBitmap = BitmapUtils.loadScaledBitmap(filePath, 200, 200);
            okhttp3.RequestBody requestFile =
                    okhttp3.RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            // The file goes as a multipart part named file with JPEG media type, together with the
            // login info and a name built from the logged-in id.
            ApiClient.getHeadApi()
                    .uploadHead(userId,
                            GlobalParam.getLoginInfo(),
                            "userhead_pic" + LoginManager.getInstance().getUserId(),
                            body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver(PerPageActivity.this) {
                        @Override
                        public void onNext(Object value) {
                            onHeadUploaded((String) value);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            ToastUtil.showToast(PerPageActivity.this, msg);
                        }

                        public void onHeadUploaded(String value) {
                            // Success handling runs only when the local bitmap loaded: it shows
                            // that bitmap, reloads the avatar from the server with caching, shows
                            // a toast and posts a StatusEvent with 999.
                            if(headBitmap != null) {
                                view.mPerHeadRv.setBackground(new BitmapDrawable());
                                view.mPerHeadRv.setImageBitmap(headBitmap);

                                loadHeadImage(true);

                                ToastUtil.showToast(PerPageActivity.this
                                        , getString(R.string.str_get_change_info_right));
                                EventBus.getInstance().post(new StatusEvent(true, 999));
                            }
                        }
                    });
        } else {
            // A missing file only produces a toast; no request is sent.
            ToastUtil.showToast(PerPageActivity.this, getString(R.string.str_stroe_null));
        }
    }

    /**
     * 上传背景
     * @param filePath
     */
    private void uploadBackground(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // buildImagePart builds the same JPEG multipart part named file that uploadHead builds
            // inline.
            MultipartBody.Part body = buildImagePart(filePath);
            addDisposable(ApiClient.getBackgroundApi()
                    .uploadBackground(""+userId,body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .map(new RequestBody())
                    .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) {
                            showLoading(null);
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            hideLoading();
                            // Reloads the background with caching, then posts a StatusEvent with
                            // 998, while the avatar upload posts 999.
                            loadBgImage(true);

                            EventBus.getInstance().post(new StatusEvent(true,998));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable){
                            hideLoading();
                            // The error toast shows the throwable's message on the application
                            // context.
                            ToastUtil.showToast(GlobalParam.getAppContext(), throwable.getMessage());
                        }
                    }));
        }else{
            ToastUtil.showToastRes(GlobalParam.getAppContext(),R.string.str_sdcard_null);
        }
    }

    /**
     * Wraps the file at filePath as a JPEG request body in a form part named file, using the
     * file's own name.
     */
    public static MultipartBody.Part buildImagePart(String filePath) {
        File file = new File(filePath);
        okhttp3.RequestBody requestFile = okhttp3.RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return body;
    }
    /*********************************权限请求和获取权限后的操作*****************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the picker exists, which happens on the first granted
        // permission.
        if (photoHelper != null) {
            photoHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 请求权限
     * @param permissions
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // One requester serves every request code; its result comes back through
        // onRequestPermissionsResult and then onPermissionGranted or onPermissionDenied.
        if (permissionRequester == null) {
            permissionRequester = new ActivityPermissionRequester(PerPageActivity.this, this);
        }
        permissionRequester.requestPermissions(permissions, requestCode);
    }

    /**
     * 权限允许
     * @param requestCode
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        // Creating the picker here makes it exist before any gallery or camera action and before
        // onActivityResult needs it.
        if (photoHelper == null) {
            photoHelper = new DefaultPhotoPicker(this, this);
        }

        // 151 loads both images without caching, 152 picks from the gallery and 153 takes a photo;
        // any other code only ensures the picker exists.
        if (requestCode == 151) {
            // 加载头像和背景
            loadHeadImage(false);
            loadBgImage(false);
        } else if (requestCode == 152) {
            if (pendingAction == 1) {
                // Avatar: crop 150 by 150, saved as userId plus .gif under /ht/images/head/.
                // Background: crop 720 by 420, saved as userId plus .jpg under
                // /ht/images/bg_guide/. If pendingAction is 0, nothing starts.
                RequestOptions cropOptions = PhotoUtils.createCropOptions(150, 150);
                String path = PhotoUtils.buildPhotoPath("" + userId + ".gif", "/ht/images/head/");
                photoHelper.pickFromGallery(path, cropOptions);
            } else if (pendingAction == 2) {

                String path = PhotoUtils.buildPhotoPath("" + userId + ".jpg", "/ht/images/bg_guide/");
                photoHelper.pickFromGallery(path, PhotoUtils.createCropOptions(720, 420));
            }
        } else if (requestCode == 153) {
            if (pendingAction == 1) {
                RequestOptions cropOptions = PhotoUtils.createCropOptions(150, 150);
                String path = PhotoUtils.buildPhotoPath("" + userId + ".gif", "/ht/images/head/");
                photoHelper.takePhoto(path, cropOptions);
            } else if (pendingAction == 2) {
                String path = PhotoUtils.buildPhotoPath("" + userId + ".jpg", "/ht/images/bg_guide/");
                photoHelper.takePhoto(path, PhotoUtils.createCropOptions(720, 420));
            }
        }
    }

    /**
     * 权限拒绝，用一个dialog提示用户需要相应的权限
     * @param requestCode
     */
    @Override
    public void onPermissionDenied(int requestCode) {
        // Each code shows its own explanation dialog through the view; any other code shows
        // nothing.
        if (requestCode == 151) {
            view.showPermissionDialog("\u83b7\u53d6\u5934\u50cf\u548c\u80cc\u666f\u56fe\u7247\u9700\u8981\u4f7f\u7528\u624b\u673a\u5b58\u50a8");
        } else if (requestCode == 152) {
            view.showPermissionDialog("\u83b7\u53d6\u7cfb\u7edf\u56fe\u5e93\u9700\u8981\u4f7f\u7528\u624b\u673a\u5b58\u50a8");
        } else if (requestCode == 153) {
            view.showPermissionDialog("\u62cd\u7167\u9700\u8981\u4f7f\u7528\u624b\u673a\u5b58\u50a8\u548c\u76f8\u673a");
        }
    }

    /**
     * photo request successful
     */
    @Override
    public void onSuccess(CameraBase result) {
        // Only path results are handled; pendingAction decides whether the file goes to the avatar
        // or the background upload.
        if (result instanceof PathSource) {
            PathSource photoResult = (PathSource) result;
            LogHelper.d("file_path", "" + photoResult.getPath());
            if (pendingAction == 1) {
                uploadHead(photoResult.getPath());
            } else if (pendingAction == 2) {
                uploadBackground(photoResult.getPath());
            }
        }
    }

    /**
     * Failures and cancels leave pendingAction as set; the next image click sets it again.
     */
    @Override
    public void onFailure(CameraBase result, String msg) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to the requester is what triggers onPermissionGranted or onPermissionDenied
        // for this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionRequester != null) {
            permissionRequester.handlePermissionResult(requestCode, permissions, grantResults);
        }
    }
}
