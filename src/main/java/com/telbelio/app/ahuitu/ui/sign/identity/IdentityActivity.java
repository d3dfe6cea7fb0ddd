/*
 * Walks a user through identity verification: each side of an ID card is scanned and uploaded for
 * parsing, then a liveness capture is uploaded with the parsed name and number for face
 * comparison. Taps record the wanted step in pendingAction, request permissions and pass a license
 * check before the scanner or liveness screen opens. Results return through onActivityResult into
 * the upload methods, whose replies update the result flags, the parsed identity and uploadFiles.
 * Success saves the identity to the session and finishes with RESULT_OK. Failures open an error
 * page whose exit choice retries liveness, clears the scans or finishes.
 */
package com.telbelio.app.ahuitu.ui.sign.identity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.license.LicenseChecker;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.ui.sign.ErrorPageActivity;
import com.telbelio.app.ahuitu.ui.sign.IdCardParser;
import com.telbelio.app.ahuitu.ui.status.StatusActivity;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.permission.PermissionRequester;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.TitleView;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.livenesslib.LivenessActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Serves as the presenter for IdentityView and as the click and title-bar listener that the view
 * wires to its controls.
 */
public class IdentityActivity extends ActivityPresenter<IdentityView> implements View.OnClickListener, TitleView.OnTitleClickListener {

    private static final String TAG = "IDA";
    /** 身份证扫描请求码 */
    private static final int REQUEST_SCAN_CARD = 100;
    /** 活体识别请求码 */
    private static final int REQUEST_LIVENESS = 101;
    /** 错误页面请求码 */
    private static final int REQUEST_ERROR_PAGE = 102;


    //查看状态
    public static final int STEP_STATUS = 4;
    //照片对比
    public static final int STEP_LIVENESS = 2;
    //身份证正面
    public static final int SIDE_FRONT = 0;
    //身份证反面
    public static final int SIDE_BACK = 1;
    /**
     * 活体参考图片路径
     */
    public String imageRefPath;

    /**
     * The step is read again when the license callback runs, so a newer tap replaces the step that
     * gets opened; -1 means nothing was tapped yet.
     */
    private int pendingAction = -1;//SIDE_FRONT或SIDE_BACK 或 STEP_LIVENESS
    /**
     * 上传文件字段
     */
    private Map<String, String> uploadFiles = new HashMap<>();

    /**
     * Taken from the parser after a liveness result and sent with the comparison upload; null
     * until then.
     */
    private String verifyToken = null;
    /**
     * 姓名，身份证号
     */
    private String realName = "", idNumber = "";
    /**
     * 签约类型
     */
    private int signType = -1;

    /**
     * Each flag is 0 once the server accepted that side's scan and -1 otherwise; validateInputs
     * refuses to submit while either is negative.
     */
    private int frontResult = -1;
    private int reverseResult = -1;

    /**
     * One parser handles every server reply on this screen and keeps the name, number, back data
     * and verify token from the last replies it parsed.
     */
    private IdCardParser idCardParser;
    /**
     * 是否已签约
     */
    private boolean isSigned = false;
    /**
     * An accepted scan hides the side's layout and shows its image view; resetCardViews swaps them
     * back.
     */
    private ImageView frontImageView;
    private ImageView reverseImageView;
    private LinearLayout frontLayout;
    private LinearLayout reverseLayout;
    /**
     * 提交的签约类型参数
     */
    private int signTypeValue;
    /**
     * Kept in a field so the button listeners built with the dialog can dismiss it.
     */
    private MyDialog permissionDialog ;

    @Override
    protected void initData() {
        super.initData();
        idCardParser = new IdCardParser(this);
        viewDelegate.setTitleListener(this);
        // A missing signtype extra leaves -1, and a missing isSigned extra counts as not signed.
        signType = getIntent().getIntExtra("signtype", -1);
        isSigned = getIntent().getBooleanExtra("isSigned", false);
        frontImageView = viewDelegate.getFrontImageView();
        reverseImageView = viewDelegate.getReverseImageView();
        frontLayout = viewDelegate.getFrontLayout();
        reverseLayout = viewDelegate.getReverseLayout();
        // signtype 1 maps to 1 and every other value maps to 2, e.g. 3 gives 2 and the
        // missing-extra default -1 also gives 2.
        signTypeValue = signType == 1 ? 1 : 2;
        // Nothing in this class writes this file; the path is registered as the imgref upload
        // after an accepted front scan.
        String basePath = FileUtil.getAppDir(this) + "/liveface";
        imageRefPath = basePath + File.separator + "image_ref.jpg";
        LogUtil.debug("restore", signType + "");

    }


    /**
     * The right title action does nothing on this screen.
     */
    @Override
    public void onRightClick() {
    }

    /**
     * 上传身份证扫描照片
     */
    private void handleIdCardIntent(Intent data) {
        // A result without a side extra is treated as the front; the card image arrives as encoded
        // bytes in idcardImg and is decoded to a bitmap.
        final int side = data.getIntExtra("side", SIDE_FRONT);
        byte[] portraitData = data.getByteArrayExtra("idcardImg");
        final Bitmap bitmapIdCard = BitmapFactory.decodeByteArray(portraitData, 0, portraitData.length);
        uploadCardImage(side, bitmapIdCard);
    }

    /**
     * 上传身份证图片
     *
     * @param side 身份证面
     * @param bitmapIdCard：图片
     */
    private void uploadCardImage(final int side, final Bitmap bitmapIdCard) {
        showLoading(null);
        // Each side has a fixed cache file name, so a rescan of the same side overwrites the
        // earlier file.
        String fileName = side == SIDE_FRONT ? "front_card.jpg" : "back_card.jpg";
        String filePath = getCacheDir().getAbsolutePath() + File.separator + fileName;
        // The front layout's size is applied to the image of either side, so the shown scan takes
        // the area of the layout it replaces.
        final RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) frontImageView.getLayoutParams();
        ivLayoutParams.width = frontLayout.getWidth();
        ivLayoutParams.height = frontLayout.getHeight();
        GeneralUtil.saveImageToCache(bitmapIdCard, fileName, this);
        // buildFilePart reads the file at filePath in the cache directory, so the save above must
        // finish first.
        MultipartBody.Part part = buildFilePart(filePath);
        // The user id and user agent go as plain strings; an exception thrown by ResultMapper in
        // map reaches the error consumer instead of the parser.
        addDisposable(ApiRequests.getAppApiFormat().uploadIdCard(
                UserSession.getInstance().getUserId() + "",
                GlobalParam.getUserAgent(), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultMapper())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        hideLoading();
                        LogUtil.info(TAG, data);
                        // Any other side only hides the loading view.
                        if (side == SIDE_FRONT) {
                            String result = idCardParser.parseFrontResult(data);
                            // Only an OK front reply marks the front done, registers the reference
                            // image for upload and takes the parsed name and number. used and
                            // error map to fixed messages, and any other text is shown as is in a
                            // long toast.
                            if ("OK".equals(result)) {
                                frontResult = 0;
                                uploadFiles.put("imgref", imageRefPath);//拼接上传活体算法的bestimageref
                                realName = idCardParser.getRealName();
                                idNumber = idCardParser.getIdNumber();
                                frontImageView.setVisibility(View.VISIBLE);
                                frontImageView.setLayoutParams(ivLayoutParams);
                                frontImageView.setImageBitmap(bitmapIdCard);
                                frontLayout.setVisibility(View.GONE);
                            } else if ("used".equals(result)) {
                                ToastUtil.show(IdentityActivity.this, getString(R.string.str_idcard_used));
                            } else if ("error".equals(result)) {
                                ToastUtil.show(IdentityActivity.this, getString(R.string.str_parse_error));
                            } else {
                                ToastUtil.showLong(IdentityActivity.this, result);
                            }
                        } else if (side == SIDE_BACK) {
                            String result = idCardParser.parseBackResult(data);
                            // The back side only sets its flag and shows the image; the name and
                            // number come from the front.
                            if ("OK".equals(result)) {
                                reverseResult = 0;
                                reverseImageView.setLayoutParams(ivLayoutParams);
                                reverseImageView.setVisibility(View.VISIBLE);
                                reverseImageView.setImageBitmap(bitmapIdCard);
                                reverseLayout.setVisibility(View.GONE);
                            } else if ("used".equals(result)) {
                                ToastUtil.show(IdentityActivity.this, getString(R.string.str_idcard_used));
                            } else if ("error".equals(result)) {
                                ToastUtil.show(IdentityActivity.this, getString(R.string.str_parse_error));
                            } else {
                                ToastUtil.showLong(IdentityActivity.this, result);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed upload only clears the loading view and shows a scan error; the
                        // side's flag keeps its previous value.
                        hideLoading();
                        LogUtil.debug(TAG, throwable.getMessage() + "");
                        ToastUtil.show(IdentityActivity.this,getString(R.string.scallerror));
                    }
                }));
    }


    /**
     * 组装文件到http
     */
    public static MultipartBody.Part buildFilePart(String filePath) {
        // Wraps a file as the form field file with type image/jpeg and the file's own name, e.g. a
        // path ending in front_card.jpg gives filename front_card.jpg.
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three request codes are checked independently, and results with any other result
        // code, such as a cancelled scan, are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CARD && resultCode == Activity.RESULT_OK) {
            handleIdCardIntent(data);
        }
        //活体识别
        if (requestCode == REQUEST_LIVENESS && resultCode == Activity.RESULT_OK) {
            handleRecognitionResult(data);
        }
        //错误页面
        if (requestCode == REQUEST_ERROR_PAGE && resultCode == Activity.RESULT_OK) {
            // EXIT_RIGHT finishes with RESULT_OK, EXIT_SUBMIT_TYPE0 reruns liveness, and
            // EXIT_SUBMIT_TYPE1 clears the card images. Any other code, including the default 0,
            // does nothing.
            int exitType = data.getIntExtra(ErrorPageActivity.EXTRA_EXIT_TYPE, 0);
            if (exitType == ErrorPageActivity.EXIT_RIGHT) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else if (exitType == ErrorPageActivity.EXIT_SUBMIT_TYPE0) {
                navigateTo(STEP_LIVENESS);
            } else if (exitType == ErrorPageActivity.EXIT_SUBMIT_TYPE1) {
                resetCardViews();
            }
        }
    }

    /**
     * 重置身份证扫描结果视图
     */
    private void resetCardViews() {
        // The stored scan results, parsed identity and uploadFiles entries are cleared with the
        // views.
        frontResult = -1;
        reverseResult = -1;
        realName = "";
        idNumber = "";
        // Clearing also drops the imgref entry, which only returns after the next accepted front
        // scan.
        uploadFiles.clear();
        // Showing the layouts again brings back the scan prompts, the reverse of what an accepted
        // scan does.
        frontImageView.setVisibility(View.GONE);
        frontLayout.setVisibility(View.VISIBLE);
        reverseImageView.setVisibility(View.GONE);
        reverseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 处理活体识别结果
     */
    private void handleRecognitionResult(Intent data) {
        String result = data.getStringExtra("result");
        LogUtil.debug("result_data", result + "");
        // The parser turns the raw result into form keys mapped to file paths; null or fewer than
        // four entries counts as failure and opens the first error page.
        Map<String, String> imageRef = idCardParser.parseLivenessResult(result);
        if (imageRef != null && imageRef.size()>=4) {
            // putAll merges into the imgref entry from the front scan; a key present in both keeps
            // the liveness path.
            uploadFiles.putAll(imageRef);
            verifyToken = idCardParser.getVerifyToken();
            uploadVerification();
        }else {
            showErrorPage(ErrorPageActivity.TYPE_FIRST);
        }
    }

    /**
     * 上传认证信息
     */
    private void uploadVerification() {
        Map<String, RequestBody> correctsFormats = new HashMap<>();
        // Every entry becomes an image/jpeg part whose key embeds a filename, e.g. imgref with a
        // path ending in /liveface/image_ref.jpg gives imgref"; filename="image_ref.jpg, so a part
        // name placed in quotes carries that filename.
        for (String key : uploadFiles.keySet()) {
            String filePath = uploadFiles.get(key);
            // The name is the text after the last slash; a path without a slash is used whole,
            // since lastIndexOf gives -1 and substring starts at 0.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            LogUtil.info("identi", key + "---" + uploadFiles.get(key));
            correctsFormats.put(key + "\"; filename=\"" + fileName,
                    RequestBody.create(MediaType.parse("image/jpeg"), new File(filePath)));
        }
        // The form values come from buildVerifyParams and the token from the liveness parse, so
        // both scans and liveness must have succeeded before this runs.
        addDisposable(ApiRequests.getAppApiFormat().verifyFace(
                UserSession.getInstance().getUserId() + "", buildVerifyParams(),
                verifyToken, correctsFormats)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultMapper())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(null);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        hideLoading();
                        String msg = idCardParser.parseVerifyResult(data);
                        LogUtil.debug("eee_msg", "compare_data= " + data + "\n" + "msg = " + msg);
                        // Only the lowercase reply ok counts as success: the identity is saved to
                        // the session before RESULT_OK is set and the screen closes. Any other
                        // message opens the second error page and shows that message.
                        if ("ok".equals(msg)) {
                            saveUserInfo();
                            setResult(Activity.RESULT_OK, new Intent());
                            finish();
                            ToastUtil.show(IdentityActivity.this, "验证成功");
                        } else {
                            showErrorPage(ErrorPageActivity.TYPE_SECOND);
                            ToastUtil.show(IdentityActivity.this, msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // Timeouts and refused connections only show a retry message and leave
                        // uploadFiles as it is.
                        if (throwable instanceof TimeoutException
                                || throwable instanceof SocketTimeoutException
                                || throwable instanceof ConnectException) {
                            ToastUtil.show(IdentityActivity.this, "请求超时，请重新操作");
                        } else {
                            LogUtil.info("eee", throwable.getMessage() + "");
                            // Other failures are classified from the exception message: outnumber
                            // opens the third error page, used says the ID number is taken, and
                            // anything else opens the second error page with the raw message.
                            String msg = idCardParser.parseVerifyError(throwable.getMessage());
                            if ("outnumber".equals(msg)) {
                                showErrorPage(ErrorPageActivity.TYPE_THIRD);
                            } else if ("used".equals(msg)) {
                                ToastUtil.showLong(IdentityActivity.this, "身份证号码已经被使用");
                            } else {
                                showErrorPage(ErrorPageActivity.TYPE_SECOND);
                                ToastUtil.show(IdentityActivity.this, "" + throwable.getMessage());
                            }
                        }
                    }
                }));
    }

    /**
     * 构建身份认证参数
     */
    private Map<String, String> buildVerifyParams() {
        // comptype is always 0 and chk carries the user agent. signtype is added only for users
        // not yet signed, e.g. an unsigned user launched with signtype 1 sends signtype=1, while a
        // signed user sends none.
        Map<String, String> params = new HashMap<>();
        params.put("comptype", "0");
        params.put("name", realName);
        params.put("number", idNumber);
        if (!isSigned) {
            params.put("signtype", signTypeValue + "");
        }
        params.put("chk", GlobalParam.getUserAgent());
        return params;
    }

    /**
     * 错误提示
     */
    private void showErrorPage(int type) {
        // Types below TYPE_FIRST or from TYPE_DEFAULT upward open nothing; the page's answer
        // returns under REQUEST_ERROR_PAGE.
        if (type < ErrorPageActivity.TYPE_FIRST || type >= ErrorPageActivity.TYPE_DEFAULT) {
            return;
        }
        Intent intent = new Intent(this, ErrorPageActivity.class);
        intent.putExtra(ErrorPageActivity.EXTRA_PAGE_TYPE, type);
        startActivityForResult(intent, REQUEST_ERROR_PAGE);
    }


    /**
     * 根据步骤跳转页面
     */
    private void navigateTo(int type) {
        // Both card sides open the scanner with the side passed along, liveness opens for a
        // result, and the status screen opens without one; other values do nothing.
        if (type == SIDE_FRONT || type == SIDE_BACK) {
            Intent intent = new Intent(this, IDCardScanActivity.class);
            intent.putExtra("side", type);
            startActivityForResult(intent, REQUEST_SCAN_CARD);
        } else if (type == STEP_LIVENESS) {
            startActivityForResult(new Intent(this, LivenessActivity.class), REQUEST_LIVENESS);
        } else if (type == STEP_STATUS) {
            startActivity(new Intent(this, StatusActivity.class));
        }
    }


    /**
     * 保存信息签约信息
     */
    private void saveUserInfo() {
        // Sets identity status 1 and stores the signtype extra as received, not the derived
        // signTypeValue, together with the parsed name and number.
        LogUtil.debug("save_user_info", signType + "");
        UserDetails userDetails = UserSession.getInstance().getUserDetails();
        userDetails.setIdstatus(1);
        userDetails.setSigned(signType);
        userDetails.setRealname(realName);
        userDetails.setIdcard(idNumber);
        UserSession.getInstance().saveUserDetails(userDetails);
    }

    @Override
    public void onLeftClick() {
        finish();
    }


    @Override
    public void onClick(View view) {
        // Card scanning asks for camera and phone state under code 151, liveness for the camera
        // only under 152; onPermissionDenied picks its message by these codes.
        String[] cardScanPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
        String[] livenessPermissions = {Manifest.permission.CAMERA};
        switch (view.getId()) {
            case R.id.identity_front_ll:
                pendingAction = SIDE_FRONT;
                requestPermission(cardScanPermissions, 151);
                break;
            case R.id.identity_reverse_ll:
                pendingAction = SIDE_BACK;
                requestPermission(cardScanPermissions, 151);
                break;
            case R.id.identity_submit_tv:
                // pendingAction is set even when validation fails, but no permission is requested,
                // so liveness cannot start with a scan missing or incomplete.
                pendingAction = STEP_LIVENESS;
                if (validateInputs()) {
                    requestPermission(livenessPermissions, 152);
                }
                break;
        }
    }

    private boolean validateInputs() {
        boolean valid = false;
        // Checks run in order and stop at the first problem, each with its own toast: both sides
        // accepted, a non-empty name, a non-empty number without an asterisk, non-empty back data,
        // and back data that passes the parser's check.
        if (frontResult < 0 || reverseResult < 0) {
            ToastUtil.show(this, getString(R.string.str_id_scan));
        } else {
            String data = idCardParser.getBackData();
            LogUtil.debug(TAG, "name =" + realName + "'data=" + data);
            if (realName == null || realName.length() == 0) {
                ToastUtil.show(getApplicationContext(), getString(R.string.str_id_front_scan_name_error));
            } else if (idNumber == null || idNumber.length() == 0 || idNumber.contains("*")) {
                ToastUtil.show(getApplicationContext(), getString(R.string.str_id_front_scan_error));
            } else if (data == null || data.length() == 0) {
                ToastUtil.show(getApplicationContext(), getString(R.string.str_id_back_scan_error));
            } else if (!idCardParser.checkBackData(data)) {
                ToastUtil.show(getApplicationContext(), getString(R.string.str_sdcard_error));
            } else {
                valid = true;
                return valid;
            }
        }
        return valid;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        LogUtil.info("permission", "permissionSuccess");
        // The license check gets 0 for liveness and 1 for either card side; on success the pending
        // step opens, on failure a network error toast appears.
        int type = pendingAction == STEP_LIVENESS ? 0 : 1;
        new LicenseChecker(this, type, new LicenseChecker.LicenseCallback() {
            @Override
            public void onSuccess() {
                navigateTo(pendingAction);
            }

            @Override
            public void onFailure() {
                com.megvii.idcardlib.util.Util.showToast(IdentityActivity.this,getString(R.string.str_net_error));
            }
        });
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        // Only the two codes used in onClick show the settings dialog; any other code gets just
        // the base handling.
        if (requestCode == 151) {
            showPermissionDialog("扫描身份证需要使用相机和电话");
        } else if (requestCode == 152) {
            showPermissionDialog("视频认证需要使用相机");
        }
    }

    public void requestPermission(String[] permissions, int requestCode) {
        // The requester is created on the first request and reused afterwards.
        if (permissionRequester == null) {
            permissionRequester = new PermissionRequester(this, this);
        }
        permissionRequester.requestPermissions(permissions, requestCode);
    }


    @Override
    protected void showPermissionDialog(String permissionName) {
        // Each denial builds a new dialog into the field. The positive button opens the app
        // settings, and both buttons dismiss whatever dialog the field holds at that moment.
        permissionDialog = new MyDialog.DialogBuilder(this).
                setTitle("缺少权限").
                setMessage(getString(R.string.str_permission_dialog, permissionName)).
                setPositiveButton(getString(R.string.str_premission_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                        permissionDialog.dismiss();
                    }
                }).
                setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();
                    }
                }).create();
        permissionDialog.show();

    }
}
