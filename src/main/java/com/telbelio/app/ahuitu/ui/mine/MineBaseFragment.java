/*
 * Shows the signed-in user's profile tab: nickname, a verification label, avatar, background
 * image, an unread badge and a settings dot, with links to the related screens. onLazyLoad starts
 * the work: it fills the views, listens for Count events on SimpleBus, asks the server for a
 * feedback count, and requests storage permission. Permission results arrive by request code (151
 * loads the background, 152 opens the gallery, 153 opens the camera). A picked or captured image
 * comes back through onSuccess, is uploaded, and the background is redrawn. Rx subscriptions are
 * handed to addSubscription, and the `dialog` field is shared by every verification dialog.
 */
package com.telbelio.app.ahuitu.ui.mine;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.LazyFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.Background;
import com.telbelio.app.ahuitu.model.bean.Count;
import com.telbelio.app.ahuitu.model.bean.UpdateRed;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.ui.account.AccountActivity;
import com.telbelio.app.ahuitu.ui.collect.CollectActivity;
import com.telbelio.app.ahuitu.ui.infos.InfosActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.msg.MsgActivity;
import com.telbelio.app.ahuitu.ui.record.RecordActivity;
import com.telbelio.app.ahuitu.ui.setting.NewSettingActivity;
import com.telbelio.app.ahuitu.ui.sign.SignActivity;
import com.telbelio.app.ahuitu.util.DisplayUtil;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.NavigationUtil;
import com.telbelio.app.ahuitu.util.NetworkUtil;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.SimpleBus;
import com.telbelio.app.ahuitu.util.photo.CameraBase;
import com.telbelio.app.ahuitu.util.photo.CameraCallback;
import com.telbelio.app.ahuitu.util.photo.CameraIntents;
import com.telbelio.app.ahuitu.util.photo.CameraPicker;
import com.telbelio.app.ahuitu.util.camera.model.PathSource;
import com.telbelio.app.ahuitu.util.permission.PermissionContract;
import com.telbelio.app.ahuitu.util.permission.PermissionRequester;
import com.telbelio.app.ahuitu.widget.MyDialog;
import com.telbelio.app.ahuitu.widget.dialog.BaseDialog;
import com.telbelio.app.ahuitu.widget.callback.ItemClickListener;
import com.telbelio.app.ahuitu.widget.hcontrol.RoundImageView;

import java.io.File;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the permission callback and the image-picker listener, so results from
 * PermissionRequester and CameraPicker are delivered back to this fragment.
 */
public class MineBaseFragment extends LazyFragment implements PermissionContract.Callback, CameraCallback.Listener {
    /**
     * Cached so that createView inflates and binds the layout only once; later calls return the
     * same view and keep the existing bindings.
     */
    View rootView;
    @BindView(R.id.layout_container)
    RelativeLayout mLayoutContainer;
    @BindView(R.id.round_head_iv)
    RoundImageView mRoundHeadIv;
    @BindView(R.id.mine_settiing_iv)
    ImageView mMineSettiingIv;
    @BindView(R.id.mine_nick_tv)
    TextView mMineNickTv;
    @BindView(R.id.mine_bg_iv)
    ImageView mMineBgIv;
    @BindView(R.id.message_layout)
    LinearLayout mMessageLayout;
    @BindView(R.id.collect_layout)
    LinearLayout mCollectLayout;
    @BindView(R.id.record_layout)
    LinearLayout mRecordLayout;
    @BindView(R.id.account_layout)
    LinearLayout mAccountLayout;
    @BindView(R.id.textView7)
    TextView textView7;

    /**
     * Unread badge; showRedDot shows it with the count when the value is positive and hides it
     * otherwise.
     */
    @BindView(R.id.red_tv)
    TextView accountDotView;

    /**
     * Settings dot, switched on or off only by refreshSettingRed from the server's feedback count.
     */
    @BindView(R.id.mine_setting_red_iv)
    ImageView mineSettingRedIv;
    /**
     * Looked up in the hosting activity, not in rootView, by the delayed runnable in
     * initUserViews; it stays null until that runs, and while it is null updateVerifyStatusView
     * does nothing.
     */
    TextView verifyStatusView;
    /**
     * Created on the first granted permission; onActivityResult forwards results to it only once
     * it exists.
     */
    private CameraCallback imageHelper;
    private BaseDialog photoDialog;
    /**
     * Written only by parseResponse, together with resultCode.
     */
    private String resultMsg;
    private int resultCode;
    Background background;
    /**
     * Background images are cached here as <userId>.jpg; the path is fixed when the class loads.
     */
    public static final String BG_GUIDE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ht/images/bg_guide/";
    /**
     * Avatar images are cached here as <userId>.gif.
     */
    public static final String HEAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ht/images/head/";
    private Dialog progressDialog;
    /**
     * Bound to the main looper and used only for the progress-dialog timeout; showProgress clears
     * all of its pending callbacks before posting a new one.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    protected MyDialog permissionDialog;
    /**
     * Requested on every lazy load with code 151; when granted, the background is loaded.
     */
    private String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionContract permissionHelper;


    public MineBaseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("mMine", "oncreate");

    }

    /**
     * Each time the tab becomes visible, an UpdateRed event is posted on SimpleBus; this class
     * posts that event but never subscribes to it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            Log.e("mMine", " mine hint");
            SimpleBus.getInstance().post(new UpdateRed());
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("mine", "initViews" + (rootView == null));
        // Inflate and bind only on the first call; the same root is reused after that.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_account, container, false);
            ButterKnife.bind(this, rootView);
            Log.d("onFragmentVisibleChange", "onCreateView");

        }
        return rootView;
    }

    /**
     * The order matters: views and listeners first, then the badge from MainActivity.unreadCount,
     * then the bus subscription and the feedback request. The permission request comes last, and
     * its grant (code 151) is the only place loadBackground runs, so the background never loads
     * without storage permission.
     */
    @Override
    protected void onLazyLoad() {
        Log.d("child_visiable", "mine true");
        Log.e("mMine NOREAD", "" + MainActivity.unreadCount);
        initUserViews();
        showRedDot(MainActivity.unreadCount);
        observeCount();
        refreshSettingRed();
        checkAndRequestPermissions(requiredPermissions, 151);
    }

    /**
     * Asks for the feedback count of the current user id on an io thread and updates the dot on
     * the main thread. Failures are ignored, so the dot keeps its last state. It also runs again
     * when a launched screen returns result code 200.
     */
    private void refreshSettingRed() {
        ApiRequests.getAppApiCustom().getNewFeedBackCount(String.valueOf(UserSession.getInstance().getUserId()), GlobalParam.getUserAgent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Count>() {
                    @Override
                    public void onData(Count count) {
                        updateRedDot(count);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the disposable with addSubscription from LazyFragment, in
                        // addition to the base observer's own handling.
                        addSubscription(d);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    public void updateRedDot(Count count) {
                        // Any positive count shows the dot; zero or a negative count hides it.
                        if (count.getCount() > 0) {
                            mineSettingRedIv.setVisibility(View.VISIBLE);
                        } else {
                            mineSettingRedIv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void observeCount() {
        // Uses a raw Observer, so each event arrives as Object and is cast back to Count; errors
        // and completion are ignored.
        SimpleBus.getInstance().toObservable(Count.class).subscribe(new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);

            }

            @Override
            public void onNext(Object o) {
                updateUnreadBadge((Count) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }


            public void updateUnreadBadge(Count count) {
                Log.e("Mine", count.getCount() + " ");
                // The badge is the activity's unread count plus the event's count minus
                // MainActivity.totalMessageCount. For example, 5 + 3 - 2 = 6 shows "6", while 2 +
                // 0 - 4 = -2 hides the badge.
                int unreadCount = MainActivity.unreadCount + count.getCount() - MainActivity.totalMessageCount;
                showRedDot(unreadCount);
            }
        });

    }


    private void initUserViews() {
        // Delayed 100 ms because the label's margin comes from the nickname's on-screen rectangle,
        // which is only known after the view has been laid out.
        mMineNickTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fragment may already be detached when the runnable fires; in that case
                    // nothing is updated.
                    if (getActivity() != null) {
                        mMineNickTv.setText(UserSession.getInstance().getNickname());
                        int verifyStatus = UserSession.getInstance().getVerifyStatus();
                        verifyStatusView = (TextView) getActivity().findViewById(R.id.tv_verify_status);
                        Log.d("view_status", "identify status =" + verifyStatus);

                        if (verifyStatusView != null) {
                            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) verifyStatusView.getLayoutParams();//取控件textView当前的布局参数

                            Rect rect = new Rect();
                            mMineNickTv.getGlobalVisibleRect(rect);
                            // rect.right is in screen coordinates and becomes the label's left
                            // margin inside its RelativeLayout. For example, a right edge of 300
                            // px plus 12 dp at density 2 (24 px) gives a margin of 324.
                            relativeParams.leftMargin = rect.right + (int) DisplayUtil.dpToPx(12.0F);

                            verifyStatusView.setLayoutParams(relativeParams);

                            // Status 1 makes the label INVISIBLE but keeps its space; 2, 3 or 4,
                            // and 0 each show their own text. Any other value leaves the
                            // visibility and text unchanged, although the click listener is still
                            // attached.
                            if (verifyStatus == 1) {
                                verifyStatusView.setVisibility(View.INVISIBLE);
                            } else if (verifyStatus == 2) {
                                verifyStatusView.setVisibility(View.VISIBLE);
                                verifyStatusView.setText("(缺少信息)");
                            } else if (verifyStatus == 3 || verifyStatus == 4) {
                                verifyStatusView.setVisibility(View.VISIBLE);
                                verifyStatusView.setText("(认证未通过)");
                            } else if (verifyStatus == 0) {
                                verifyStatusView.setVisibility(View.VISIBLE);
                                verifyStatusView.setText("(未认证)");
                            }

                            verifyStatusView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onVerifyStatusClick();
                                }
                            });
                        }
                    }


                } catch (NullPointerException e) {
                    Log.d("view_status", "error");

                }

            }
        }, 100);


        mMineBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooser();
            }
        });


        // showProgress and dismissProgress depend on this dialog, and a new one is built on every
        // lazy load.
        initProgressDialog();

    }


    /**
     * The entries are added in a fixed order, gallery at index 0 and camera at index 1, and
     * setDialogItemListener maps those positions to permission requests.
     */
    private void showPhotoChooser() {
        if (getActivity() != null) {
            Vector<String> contents = new Vector<>(2);
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            contents.add(getString(R.string.str_get_photo));
            contents.add(getString(R.string.str_take_photo));
            photoDialog = new BaseDialog(getActivity(), contents);
            photoDialog.setWindowManager(wm);
            photoDialog.show();
            setDialogItemListener(photoDialog);
        }
    }

    /**
     * Position 0 needs storage only (code 152), and position 1 needs camera plus storage (code
     * 153). Other positions are ignored. The outcome arrives in onPermissionGranted or
     * onPermissionDenied.
     */
    public void setDialogItemListener(BaseDialog dialog) {
        if (dialog != null) {
            dialog.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position, long id, View v) {
                    if (position == 0) {
                        String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        checkAndRequestPermissions(requiredPermissions, 152);
                    } else if (position == 1) {
                        String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        checkAndRequestPermissions(requiredPermissions, 153);
                    }
                }

                @Override
                public void onChildClick(View view, Object obj) {

                }

            });
        }

    }

    /**
     * When online, always downloads, overwriting the cached file. When offline, shows the cached
     * file if there is one and otherwise still tries to download, so a missing file simply falls
     * through to the error path.
     */
    private void loadBackground() {
        String bgPath = BG_GUIDE_DIR + UserSession.getInstance().getUserId() + ".jpg";
        String bgUrl = getString(R.string.urlbgimage) + UserSession.getInstance().getUserId();

        if (NetworkUtil.isConnected(GlobalParam.getAppContext())) {
            // The Glide signature comes from GlobalParam.randomCodeA; because changing it makes
            // Glide treat the file as a new image, uploadAvatar sets a new value after an upload.
            downloadImage(bgPath, GlobalParam.randomCodeA + "", bgUrl, 0);
        } else {
            if (new File(bgPath).exists()) {
                showBackground(new File(bgPath), GlobalParam.randomCodeA + "");
            } else {
                downloadImage(bgPath, GlobalParam.randomCodeA + "", bgUrl, 0);
            }
        }

    }

    /**
     * Same flow as loadBackground, but with the .gif avatar path, randomCodeB as the signature,
     * and target 1. It runs on every onResume.
     */
    private void loadAvatar() {
        String avatarPath = HEAD_DIR + UserSession.getInstance().getUserId() + ".gif";
        String avatarUrl = getString(R.string.urlavatar) + UserSession.getInstance().getUserId();

        if (NetworkUtil.isConnected(GlobalParam.getAppContext())) {
            downloadImage(avatarPath, GlobalParam.randomCodeB + "", avatarUrl, 1);
        } else {
            if (new File(avatarPath).exists()) {
                showAvatar(new File(avatarPath), GlobalParam.randomCodeB + "");
            } else {
                downloadImage(avatarPath, GlobalParam.randomCodeB + "", avatarUrl, 1);
            }
        }

    }

    /**
     * The response body is written to bgPath on an io thread, and the image is then shown on the
     * main thread. target 0 means background, anything else means avatar. Both success and failure
     * show whatever file is at bgPath, so a failed download falls back to the older cached copy,
     * or to Glide's error image when there is none.
     */
    private void downloadImage(String bgPath, final String signature, String bgUrl, final int target) {
        addSubscription(ApiRequests.getApkApiGson().downloadStream(bgUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(ResponseBody response) throws Exception {
                        // The File returned here is not used; both consumers build a new File from
                        // bgPath.
                        return Observable.just(FileUtil.writeResponseToFile(response, bgPath));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (target == 0) {
                            showBackground(new File(bgPath), signature);
                        } else {
                            showAvatar(new File(bgPath), signature);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("error_iamg", String.valueOf(throwable.getMessage()));
                        if (target == 0) {
                            showBackground(new File(bgPath), signature);
                        } else {
                            showAvatar(new File(bgPath), signature);
                        }
                    }
                }));

    }

    private void showBackground(File file, String signature) {
        if (getContext() != null) {
            try {
                // DiskCacheStrategy.NONE together with the signature makes Glide read the local
                // file again rather than reuse a cached copy. Any exception is swallowed and the
                // old image stays.
                Glide.with(getContext()).load(file)
                        .placeholder(R.mipmap.bg_mine)
                        .error(R.mipmap.bg_mine)
                        .signature(new StringSignature(signature))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mMineBgIv);

            } catch (Exception e) {
            }
        }

    }

    private void showAvatar(File file, String signature) {
        if (getContext() != null) {
            // Decoded as a Bitmap into a SimpleTarget, and the result is set directly on the round
            // avatar view instead of loading into the view.
            Glide.with(getContext()).load(file)
                    .asBitmap()
                    .placeholder(R.drawable.bg_placeholder)
                    .error(R.drawable.bg_placeholder)
                    .signature(new StringSignature(signature))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            mRoundHeadIv.setImageBitmap(resource);
                        }
                    });
        }
    }


    @OnClick(R.id.mine_settiing_iv)
    public void launchSettingIntent() {
        // Launched for a result; onActivityResult looks only at the returned result code, where
        // 200 refreshes the settings dot.
        startActivityForResult(new Intent(getActivity(), NewSettingActivity.class), 0);
    }

    @OnClick(R.id.account_layout)
    public void launchAccountIntent() {
        startActivity(new Intent(getActivity(), AccountActivity.class));
    }

    @OnClick(R.id.record_layout)
    public void launchRecordIntent() {
        startActivity(new Intent(getActivity(), RecordActivity.class));
    }

    @OnClick(R.id.collect_layout)
    public void launchCollectionIntent() {
        startActivity(new Intent(getActivity(), CollectActivity.class));
    }

    @OnClick(R.id.message_layout)
    public void launchMessageIntent() {
        // A returned result code of 199 makes onActivityResult post UpdateRed.
        startActivityForResult(new Intent(getActivity(), MsgActivity.class), 198);
    }

    @OnClick(R.id.round_head_iv)
    public void gotoUserInfo() {
        // Both the avatar and the nickname open InfosActivity; launchActivity skips the call when
        // the fragment is detached.
        launchActivity(getActivity(), InfosActivity.class);
    }

    @OnClick(R.id.mine_nick_tv)
    public void launch() {
        launchActivity(getActivity(), InfosActivity.class);
    }

    /**
     * Shared by showTwoButtonDialog and showBindPhoneDialog; each button listener dismisses
     * through this field, so it closes whichever of these dialogs was built last.
     */
    private MyDialog dialog;
    /**
     * The branch depends on the verification status: 3 or 4 offers a chat button, 2 shows a single
     * acknowledgement, and 0 splits further on company status, role and mobile number. Any other
     * status does nothing.
     */
    public void onVerifyStatusClick() {
        int userRole = UserSession.getInstance().getUserInfo().type;
        int companyVerify = UserSession.getInstance().getCompanyVerifyStatus();
        int verifyStatus = UserSession.getInstance().getVerifyStatus();


        String mobile = UserSession.getInstance().getMobile();
        if (verifyStatus == 3 || verifyStatus == 4) {

            showTwoButtonDialog(null, getString(R.string.connectservice), getString(R.string.connectsubmit), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismisses first, then opens the chat through NavigationUtil using the
                    // current activity.
                    NavigationUtil.openQqChat(getActivity());

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } else if (verifyStatus == 2) {
            showTwoButtonDialog(null, getString(R.string.fillinfos), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, null);
        } else if (verifyStatus == 0) {
            // For status 0, a company status of 1 takes priority over the role and phone checks.
            if (companyVerify == 1) {
                showTwoButtonDialog(null, getString(R.string.str_conpany_unverify), getString(R.string.str_dialog_know), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null);
            } else if (userRole == 99) {
                startActivity(new Intent(getActivity(), SignActivity.class));
            } else {
                // A mobile number that is blank, or stored as the literal text "null", counts as
                // missing and leads to the bind-phone prompt instead of SignActivity.
                if (TextUtil.isBlankString(mobile) || "null".equals(mobile)) {
                    showBindPhoneDialog();
                } else {
                    startActivity(new Intent(getActivity(), SignActivity.class));
                }
            }
        }
    }

    /**
     * The single-button dialogs pass null for the bottom text and listener; the result is stored
     * in `dialog` so the listeners can dismiss it.
     */
    public void showTwoButtonDialog(String title, String text, String toptext, String bottomtext, View.OnClickListener topOnclick, View.OnClickListener onClickListener) {
        dialog = new MyDialog.DialogBuilder(getContext())
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(toptext, topOnclick)
                .setNegativeButton(bottomtext, onClickListener)
                .create();
        dialog.show();

    }

    private void showBindPhoneDialog() {
        dialog = new MyDialog.DialogBuilder(getContext())
                .setTitle(null)
                .setMessage("身份认证先要绑定手机号！")
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // After dismissing, starts the screen through
                        // NavigationUtil.startCashActivity with arguments 1 and 0.
                        NavigationUtil.startCashActivity(1, getActivity(), 0);
                    }
                })
                .setNegativeButton(null, null)
                .create();
        dialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("mine", "onResume");
        // Runs on every resume, so the label follows any change in the session's status, and the
        // avatar is downloaded again whenever the network is up.
        updateVerifyStatusView();
        loadAvatar();

    }

    private void updateVerifyStatusView() {
        if (verifyStatusView != null) {
            try {
                int verifyStatus = UserSession.getInstance().getVerifyStatus();
                if (verifyStatus == 1) {
                    // Unlike initUserViews, status 1 makes the label GONE here. Only the
                    // visibility changes; the text keeps whatever initUserViews last set.
                    verifyStatusView.setVisibility(View.GONE);
                } else {
                    verifyStatusView.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {

            }

        }
    }

    private void launchActivity(Activity activity, Class<?> tClass) {
        if (activity != null) {
            Intent intent = new Intent(activity, tClass);
            startActivity(intent);
        }

    }


    //显示红色提示
    public void showRedDot(int unRead) {
        // The badge is null until ButterKnife has bound the views, and bus events or lazy load can
        // arrive before that.
        if (accountDotView != null) {
            Log.e("mMine showRed", "" + unRead);
            if (unRead > 0) {
                accountDotView.setVisibility(View.VISIBLE);
                accountDotView.setText(unRead + "");
            } else {
                accountDotView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Uploads the file at path as multipart through uploadBackImage. The response is mapped by
     * ResultMapper on the main thread, the progress dialog is shown on subscribe and closed on
     * both outcomes, and success redraws the background. A missing file only shows a toast.
     */
    private void uploadAvatar(String path) {
        File file = new File(path);
        if (file.exists()) {
            final MultipartBody.Part avatarPart = buildImagePart(path);
            addSubscription(ApiRequests.getApkApiFormat().uploadBackImage(UserSession.getInstance().getUserId() + "", avatarPart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultMapper())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            showProgress(null);
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            dismissProgress();
                            // Math.random() lies in [0, 1), so (r * 9 + 1) * 1000 lies in [1000,
                            // 10000) and the cast gives 1000 to 9999. For example, r = 0.5 gives
                            // 5500. The new signature makes Glide reload the background.
                            GlobalParam.randomCodeA = (int) ((Math.random() * 9 + 1) * 1000);
                            showBackground(file, GlobalParam.randomCodeA + "");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgress();
                            ToastUtil.showText(GlobalParam.getAppContext(), throwable.getMessage());
                        }
                    }));

        } else {
            ToastUtil.showTextRes(GlobalParam.getAppContext(), R.string.str_sdcard_null);
        }

    }

    /**
     * The part is always named "file" and declared image/jpeg, whatever the extension; the file
     * name comes from the path.
     */
    public static MultipartBody.Part buildImagePart(String imgPath) {
        File file = new File(imgPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), requestBody);
    }


    private void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "code" becomes -1. Invalid JSON leaves both fields as they were.
            resultCode = jsonObject.optInt("code", -1);
            resultMsg = jsonObject.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResultq", "resultCode" + resultCode);
        // Dispatch uses the result code, not the request code: 199 and 200 are handled here, and
        // every other result goes to the image helper if it exists.
        if (resultCode == 199) {
            SimpleBus.getInstance().post(new UpdateRed());
        } else if (resultCode == 200) {
            refreshSettingRed();
        } else if (imageHelper != null) {
            imageHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Non-cancelable, with a transparent window background; the loading text set here is replaced
     * by showProgress.
     */
    public void initProgressDialog() {
        progressDialog = new Dialog(getContext(), R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("卖力加载中");
    }

    public void showProgress(String text) {
        // A null text falls back to str_waiting.
        if (text != null) {
            ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText(text);
        } else {
            ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText(getString(R.string.str_waiting));
        }
        progressDialog.show();
        // Removing every pending callback first means only the latest call's timeout is active,
        // and the 40000 ms (40 s) timer restarts.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    // The timeout only hides the dialog, while dismissProgress cancels it.
                    progressDialog.hide();
                }
            }
        }, 40000);

    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * One PermissionRequester is created and then reused; the system's answer is passed back to it
     * through onRequestPermissionsResult.
     */
    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionRequester(this, this);
        }
        permissionHelper.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The picker is created when the first permission is granted, so imageHelper stays null
        // until then.
        if (imageHelper == null) {
            imageHelper = new CameraPicker(this, this);
        }
        if (requestCode == 151) {
            loadBackground();
        } else if (requestCode == 152) {
            // Gallery and camera both target bg_guide/<userId>.jpg with a 720 × 420 crop; the
            // result reaches onSuccess.
            imageHelper.pickImage(CameraIntents.createImageUri("bg_guide/" + UserSession.getInstance().getUserId() + ".jpg"), CameraIntents.buildCropOptions(720, 420));
        } else if (requestCode == 153) {
            imageHelper.takePhoto(CameraIntents.createImageUri("bg_guide/" + UserSession.getInstance().getUserId() + ".jpg"), CameraIntents.buildCropOptions(720, 420));
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Each request code shows its own explanation; codes other than 151, 152 and 153 are
        // ignored.
        if (requestCode == 151) {
            showPermissionDialog("获取头像和背景图片需要使用手机存储");
        } else if (requestCode == 152) {
            showPermissionDialog("获取系统图库需要使用手机存储");
        } else if (requestCode == 153) {
            showPermissionDialog("拍照需要使用手机存储和相机");
        }
    }

    @Override
    public void onSuccess(CameraBase camera) {

        // Only results that expose a path are uploaded; other results are dropped.
        if (camera instanceof PathSource) {
            Log.d("file_path", "" + ((PathSource) camera).getPath());
            uploadAvatar(((PathSource) camera).getPath());
        }

    }

    @Override
    public void onFailure(CameraBase camera, String errorMsg) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper is null when nothing has been requested yet, in which case the result is
        // ignored.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void showPermissionDialog(String msg) {
        // The message is formatted from the str_permission_dialog resource with msg. The positive
        // button opens the app settings and then dismisses.
        permissionDialog = new MyDialog.DialogBuilder(getActivity())
                .setTitle("缺少权限")
                .setMessage(getString(R.string.str_permission_dialog, msg))
                .setPositiveButton(getString(R.string.str_premission_setting), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAppSettings();
                        permissionDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();

                    }
                })
                .create();
        permissionDialog.show();

    }

    protected void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package: URI from the host activity's package name, so the fragment must be
        // attached when this runs.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }


}
