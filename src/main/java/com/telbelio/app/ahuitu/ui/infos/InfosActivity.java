/*
 * Shows and edits the signed-in user's profile: nickname, a masked phone number and an avatar.
 * When the view is ready, the screen is filled from UserSession. The avatar is shown from a local
 * cached file, which is downloaded first when it is absent. Tapping the avatar row opens a
 * two-item dialog that requests storage, or camera plus storage, permission. Once permission is
 * granted, a CameraPicker picks or shoots a 150x150 cropped image, and onSuccess uploads its path
 * as multipart. A successful upload stores a new random Glide signature in GlobalParam.randomCodeB
 * so the avatar reloads.
 */
package com.telbelio.app.ahuitu.ui.infos;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.mine.MineBaseFragment;
import com.telbelio.app.ahuitu.util.BitmapUtils;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.photo.CameraBase;
import com.telbelio.app.ahuitu.util.photo.CameraCallback;
import com.telbelio.app.ahuitu.util.photo.CameraIntents;
import com.telbelio.app.ahuitu.util.photo.CameraPicker;
import com.telbelio.app.ahuitu.util.camera.model.PathSource;
import com.telbelio.app.ahuitu.util.camera.model.RequestOptions;
import com.telbelio.app.ahuitu.util.helper.StatHelper;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.telbelio.app.ahuitu.widget.dialog.BaseDialog;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;

import java.io.File;
import java.util.Vector;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 个人信息页
 */
public class InfosActivity extends ActivityPresenter<InfosView> implements View.OnClickListener, CameraCallback.Listener, TitleView.OnTitleClickListener {

    /**
     * Lists the two avatar sources and is rebuilt on each tap of the avatar row.
     */
    private BaseDialog photoDialog;
    /**
     * Created on the first granted permission and reused afterwards; until then onActivityResult
     * has nothing to forward to.
     */
    private CameraCallback imagePicker;
    /**
     * Only this tag makes dialog items start a permission request; it is also passed to
     * startCashActivity.
     */
    private static final int DEFAULT_ACTION = 0;//关于含有图片选择的菜单方式
    /**
     * A scaled 200x200 copy of the chosen file, made before the request is sent so the success
     * callback can show it at once.
     */
    private Bitmap headBitmap;
    private String phone;
    private InfosResult result;
    /**
     * Set to true after a successful upload that had a decoded bitmap.
     */
    private boolean headChanged;
    /**
     * Taken from the session user info; the value 99 sends bindPhone to the unsupported-binding
     * dialog instead of the binding screen.
     */
    private int accountType;
    private MyDialog infoDialog;
    private MyDialog bindPhoneDialog;

    @Override
    protected void initData() {
        super.initData();
        // The session phone number feeds the masked phone display.
        phone = UserSession.getInstance().getPhone();
        result = new InfosResult();
        accountType = UserSession.getInstance().getUserInfo().type;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        viewDelegate.mNickNameTv.setText(UserSession.getInstance().getNickName());
        // showMaskedPhone skips blank or "null" values, which leaves the bind row clickable.
        viewDelegate.showMaskedPhone(phone);
        loadAvatar();
        viewDelegate.setTitleListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_change_head:
                // The order of the two entries fixes the positions the item listener checks: 0
                // picks from the gallery and 1 takes a photo.
                Vector<String> photoSelectionMethods = new Vector<>(2);
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                StatHelper.getInstance(this).recordEvent("account_page", "change_header");
                photoSelectionMethods.add(getString(R.string.str_get_photo));
                photoSelectionMethods.add(getString(R.string.str_take_photo));
                photoDialog = new BaseDialog(this, photoSelectionMethods);
                photoDialog.setWindowManager(windowManager);
                photoDialog.show();
                // Item clicks reach the activity only through the listener attached here.
                setPhotoDialogListener(photoDialog, DEFAULT_ACTION, this);
                break;
            case R.id.bind_phone_layout:
                bindPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定手机账号
     */
    private void bindPhone() {
        if (accountType == 99) {
            showUnsupportedBindDialog();
        } else {
            NavigationUtil.startCashActivity(1, this, DEFAULT_ACTION);
        }
    }

    private void showUnsupportedBindDialog() {
        // Kept in a field so the anonymous button handler can dismiss it; the dialog has a single
        // acknowledging button.
        bindPhoneDialog = new MyDialog.DialogBuilder(this)
                .setTitle(null)
                .setMessage("该账号暂不支持手机端绑定，请于示例网网页端进行手机号绑定")
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindPhoneDialog.dismiss();
                    }
                }).setNegativeButton(null, null).create();
        bindPhoneDialog.show();
    }

    /**
     * 加载图片
     **/
    private void loadAvatar() {
        //第一次优先加载本地头像
        final String key = UserSession.getInstance().getUserId() + ".gif";
        // The cache path is HEAD_DIR plus "<userId>.gif", so user 42 maps to HEAD_DIR + "42.gif".
        // The remote path appends the same id to the urlavatar string resource.
        String localPath = MineBaseFragment.HEAD_DIR + key;
        final String remotePath = getString(R.string.urlavatar) + UserSession.getInstance().getUserId();
        // The current randomCodeB becomes the Glide signature, so after an upload changes it, the
        // same file is treated as a new image.
        loadHeadImage(localPath, "" + GlobalParam.randomCodeB, remotePath);
    }

    /**
     * 加载本地头像图片
     */
    private void loadHeadImage(String key, final String sig, final String remotePath) {
        // The key parameter is a full file path, and a download writes to this same path.
        final File file = new File(key);
        if (file.exists()) {
            showHeadImage(file, sig);
        } else {
            //本地没有头像时先下载到本地
            bindSubscription(ApiRequests.getApkApiGson().downloadStream(remotePath)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<ResponseBody, ObservableSource<File>>() {
                        @Override
                        public ObservableSource<File> apply(ResponseBody responseBody) throws Exception {
                            return Observable.just(FileUtil.saveResponseBody(responseBody, file.toString()));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) throws Exception {
                            showHeadImage(file, sig);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d("error_iamg", String.valueOf(throwable.getMessage()));
                            // On failure the same path is still passed on; if no file was written,
                            // Glide shows the bg_mine error image.
                            showHeadImage(file, sig);
                        }
                    }));
        }
    }

    /**
     * 加载本地头像到前端
     */
    private void showHeadImage(File file, String sig) {
        // The disk cache is off and the signature is applied, so each call decodes the file again;
        // bg_mine serves as both placeholder and error image.
        Glide.with(this).load(file).asBitmap().placeholder(R.mipmap.bg_mine)
                .error(R.mipmap.bg_mine).signature(new StringSignature(sig)).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        viewDelegate.mRoundHeadIv.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each save of instance state re-reads the phone from the session and masks it again.
        phone = UserSession.getInstance().getPhone();
        viewDelegate.showMaskedPhone(phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are forwarded only once a picker exists.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传头像
     **/
    private void uploadHead(String path) {
        final File file = new File(path);
        if (file.exists()) {
            // The bitmap is decoded before the request so success needs no further decoding.
            headBitmap = BitmapUtils.loadScaledBitmap(path, 200, 200);
            String headUrl = "https://app.example/api2/upavatar/" + UserSession.getInstance().getUserId() + "?chk="
                    + GlobalParam.getUserAgent();
            // The media type is fixed to image/jpeg whatever the file extension, and the part is
            // named "file".
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            // The arguments are the user id, the user agent and "userhead_pic" followed by the id.
            ApiRequests.getAppApiCustom().uploadAvatar(
                    String.valueOf(UserSession.getInstance().getUserId()),
                    GlobalParam.getUserAgent(),
                    "userhead_pic" + UserSession.getInstance().getUserId(),
                    body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver(this) {
                        @Override
                        public void onData(Object o) {
                            // This cast relies on BaseObserver delivering the body as a String.
                            String result = (String) o;
                            onUploaded(result);
                        }


                        public void onUploaded(String result) {
                            // When headBitmap is null, for example because scaling returned null,
                            // nothing on screen changes.
                            if (headBitmap != null) {
                                headChanged = true;
                                viewDelegate.getRoundHeadIv().setBackground(new BitmapDrawable());
                                viewDelegate.getRoundHeadIv().setImageBitmap(headBitmap);
                                // (1 + r*9)*1000 with r in [0,1) gives 1000 to 9999 after the int
                                // cast; for example r = 0.5 gives 5500. The value is stored
                                // globally so later loadAvatar calls reuse it.
                                GlobalParam.randomCodeB = (int) ((1 + Math.random() * 9) * 1000);
                                // Reloads from the uploaded file under the new signature,
                                // replacing the bitmap set just above.
                                showHeadImage(file, GlobalParam.randomCodeB + "");
                                ToastUtil.show(InfosActivity.this, getString(R.string.str_get_change_info_right));
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.e("onff", code + " " + msg);
                            ToastUtil.show(InfosActivity.this, msg);
                        }
                    });
            Log.e("upload", headUrl);
        } else {
            // Shown when the path reported by the picker has no file behind it.
            ToastUtil.show(this, getString(R.string.str_stroe_null));
        }
    }

    public void setPhotoDialogListener(BaseDialog dialog, final int tag,
                                       final Context context) {
        if (dialog != null) {
            dialog.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, long opId, View view) {
                    // Position 0 needs storage only and uses request code 152. Position 1 also
                    // needs the camera and uses 151. Both codes come back in onPermissionGranted
                    // and onPermissionDenied.
                    if (tag == DEFAULT_ACTION) {
                        if (position == 0) {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            checkPermissions(perms, 152);
                        } else if (position == 1) {
                            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            checkPermissions(perms, 151);
                        }
                    }
                }

                @Override
                public void onChildClick(View view, Object obj) {

                }
            });
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (imagePicker == null) {
            imagePicker = new CameraPicker(this, this);
        }

        // Both branches crop to 150x150 and write to "head/<userId>.gif" through createImageUri.
        RequestOptions cropOptions = CameraIntents.buildCropOptions(150, 150);
        // Any code other than 152, including 151, takes a photo instead of picking one.
        if (requestCode == 152) {
            imagePicker.pickImage(CameraIntents.createImageUri("head/" + UserSession.getInstance().getUserId() + ".gif"), cropOptions);
        } else {
            imagePicker.takePhoto(CameraIntents.createImageUri("head/" + UserSession.getInstance().getUserId() + ".gif"), cropOptions);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        // The message names exactly the permissions that were requested for each code.
        if (requestCode == 152) {
            showPermissionDialog("读写手机存储");
        } else {
            showPermissionDialog("读写手机存储和相机");
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onSuccess(CameraBase imageSource) {
        // Only PathSource results are uploaded; other CameraBase types are ignored.
        if (imageSource instanceof PathSource) {
            Log.d("file_path", "" + ((PathSource) imageSource).getPath());
            uploadHead(((PathSource) imageSource).getPath());
        }
    }

    @Override
    public void onFailure(CameraBase imageSource, String message) {

    }

    @Override
    public void onCancel() {

    }
}
