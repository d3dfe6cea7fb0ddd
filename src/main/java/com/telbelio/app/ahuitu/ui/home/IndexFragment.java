/*
 * Runs the home tab. When its view is created it fetches banner info, shows either remote banner
 * images or the bundled ones, and then loads the first page of showcase pictures into the grid. A
 * main-thread Handler advances the banner ViewPager on a timer, and the pager's touch listener
 * pauses and restarts that timer. Clicks go to search, messages, three web pages or the album
 * upload flow, and an album result can switch the main screen to its works tab. The fields
 * mainView, model, pageNum, bannerVer and disposable are shared by the network callbacks, and
 * onDestroyView nulls mainView so later callbacks and scroll messages do nothing.
 */
package com.telbelio.app.ahuitu.ui.home;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.LazyFragment;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicNetInfo;
import com.telbelio.app.ahuitu.model.bean.ShowPicture;
import com.telbelio.app.ahuitu.model.bean.UpdateRed;
import com.telbelio.app.ahuitu.model.bean.UserDetails;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.BaseObserver;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.main.MainPresenter;
import com.telbelio.app.ahuitu.ui.msg.MsgActivity;
import com.telbelio.app.ahuitu.ui.search.SosoActivity;
import com.telbelio.app.ahuitu.ui.view.MainView;
import com.telbelio.app.ahuitu.ui.web.WebActivity;
import com.telbelio.app.ahuitu.util.NetworkUtil;
import com.telbelio.app.ahuitu.util.SpCache;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.rxbus.SimpleBus;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.helper.StatHelper;
import com.telbelio.app.ahuitu.widget.MyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页Fragment
 */

public class IndexFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Request code for both album launches; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_ALBUM = 100;
    private static final int PAGE_SIZE = 5;
    /**
     * The single message type the scroll Handler posts and removes.
     */
    private static final int MSG_AUTO_SCROLL = 0;
    /**
     * Bundled banner images, used when the server reports version 1, when the remote list comes
     * back empty, or when the banner request fails.
     */
    private static final List<Integer> DEFAULT_BANNER_RES = Arrays.asList(
            R.mipmap.homepage_1, R.mipmap.homepage_2, R.mipmap.homepage_3);
    private View rootView;

    /**
     * Set in createView and cleared in onDestroyView. Every asynchronous path checks it for null
     * before touching the UI.
     */
    private IndexMainView mainView;
    private IndexModel model;
    /**
     * Raw list holding either resource ids from DEFAULT_BANNER_RES or the paths that
     * model.buildImagePaths returns.
     */
    private List bannerList;

    /**
     * Reset to 1 by initBanner and sent as a string page number to fetchShowPictures.
     */
    private int pageNum;
    /**
     * Banner version passed to mainView.setupBanner along with the list. It is set to 1 whenever
     * the bundled images are used.
     */
    private int bannerVer;
    /**
     * Handle of the most recent showcase request, disposed in onDestroyView.
     */
    private Disposable disposable;
    /**
     * Kept as a field so the dialog's own button listeners can dismiss it.
     */
    private MyDialog uploadDialog;


    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private boolean autoScroll = true;
    /**
     * Each message moves the pager one page forward and posts the next message 5000 ms later, so
     * one self-renewing chain runs. For example, a first message at 3000 ms leads to advances at
     * 3000, 8000, 13000 ms and so on. The chain stops once mainView is null or the messages are
     * removed.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mainView != null) {
                mainView.getInforViewPager().setCurrentItem(mainView.getCurrentItem() + 1);
                scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 5000);
            }
        }
    };

    @SuppressLint("RestrictedApi")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info("indexonCreateView", " index onCreateView" + getFragmentManager().getFragments().size());
        rootView = inflater.inflate(R.layout.fragment_new_index, null);
        mainView = (IndexMainView) rootView.findViewById(R.id.homepage_view);
        initBanner();
        scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 3000);

        return rootView;
    }

    @Override
    protected void onLazyLoad() {
        LogUtil.debug("child_visiable", "index true");

        LogUtil.info("indexinitializeData", "true");
    }

    /**
     * Requests the current user's details, passing the id and type as strings built by
     * concatenation. On success it parses the reply and stores the details in UserSession; on
     * error it logs and shows a network-error toast.
     */
    public void loadUserInfo() {
        addSubscription(ApiRequests.getUserInfo("" + UserSession.getInstance().getUserId(),
                GlobalParam.getUserAgent(),
                "" + UserSession.getInstance().getUserInfo().type)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtil.debug("user_info", "" + s);
                        UserDetails details = MainPresenter.parseUserDetails(s);
                        UserSession.getInstance().setUserDetails(details);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                            LogUtil.debug("error_print", "" + throwable.getMessage());
                            ToastUtil.show(getActivity(), getString(R.string.str_net_error));
                    }
                }));

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (NetworkUtil.isNetworkAvailable(GlobalParam.getAppContext())) {
            if (mainView != null) {
                // Reload only when the grid adapter's getData() list exists and is empty. A page that is
                // already filled is not fetched again each time the fragment becomes visible.
                if (mainView.getGridAdapter() != null && mainView.getGridAdapter().getData() != null && mainView.getGridAdapter().getData().size() == 0) {
                    LogUtil.info("indee", "init");
                    initBanner();
                }
            }
        }
    }

    /**
     * Starts a fresh load: it resets the page to 1, creates a new IndexModel and asks for banner
     * info. The banner callback picks the images and calls setupBanner, which in turn fetches the
     * grid page.
     */
    private void initBanner() {
        pageNum = 1;
        model = new IndexModel();
        model.fetchBanner().subscribe(new BaseObserver() {
            @Override
            public void onData(Object data) {
                handleBannerInfo((PicNetInfo) data);
            }

            public void handleBannerInfo(PicNetInfo info) {
                bannerList = new ArrayList<>();
                // Version 1 means the bundled images are used. Any other version turns the trimmed
                // fname into image paths.
                if (info.getVer() == 1) {
                    bannerList = DEFAULT_BANNER_RES;
                    LogUtil.info("initBanner", "1");
                    setupBanner(bannerList);
                    bannerVer = 1;
                } else {
                    bannerList = model.buildImagePaths(info.getFname().trim());
                    bannerVer = info.getVer();
                    LogUtil.info("initBanner", "2");
                    setupBanner(bannerList);
                }

                // If the chosen list is empty, setupBanner runs a second time with the bundled
                // images. For example, with version 2 and an fname that yields no paths, the
                // banner is first set up with an empty list, then with the three defaults, and
                // bannerVer becomes 1. The grid fetch is issued on both calls.
                if (bannerList.size() == 0) {
                    LogUtil.info("initBanner", "3");
                    setupBanner(DEFAULT_BANNER_RES);
                    bannerVer = 1;
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.info("initBanner", "4");
                setupBanner(DEFAULT_BANNER_RES);
                bannerVer = 1;
            }
        });

        // User info is fetched only for a logged-in session whose host MainActivity was not
        // launched from the login screen. The activity is cast to MainActivity, so the host must
        // be one.
        if (UserSession.getInstance().isLogin() && getActivity() != null && !((MainActivity) getActivity()).isLaunchedFromLogin()) {
            loadUserInfo();
        }
    }

    /**
     * Gives the banner its list and the current bannerVer, registers this fragment as mainView's
     * click listener, and fetches showcase page pageNum. A non-empty result is shown with pageNum;
     * an empty result or a failure is shown as null with page 0.
     */
    private void setupBanner(List bannerList) {
        LogUtil.info("banner", bannerList.size() + " ");
        if (mainView != null && getContext() != null) {
            mainView.setupBanner(bannerList, bannerVer);
            mainView.setMyOnClickListener(this);

            model.fetchShowPictures(String.valueOf(pageNum)).subscribe(new BaseObserver() {
                @Override
                public void onData(Object data) {
                    handleShowPictures((List<ShowPicture>) data);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Only the most recent handle is kept, and onDestroyView calls dispose() on it.
                    disposable = d;
                }

                public void handleShowPictures(List<ShowPicture> showPictures) {
                    LogUtil.info("oopp", showPictures.size() + " ");
                    if (showPictures.size() > 0 && mainView != null) {
                        mainView.setPageData(showPictures, getContext(), pageNum);
                    } else if (mainView != null) {
                        mainView.setPageData(null, getContext(), 0);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    LogUtil.info("oopp", "onfail" + message);
                    if (mainView != null) {
                        mainView.setPageData(null, getContext(), 0);
                    }
                }
            });

            // This item touch listener intercepts nothing and consumes nothing, so the
            // RecyclerView handles its touches as usual.
            mainView.getRv().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {


                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    return false;

                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });

            mainView.getInforViewPager().setFocusable(true);
            // Asks the pager's parents not to intercept the gesture in progress, so horizontal
            // swipes on the banner reach the pager.
            mainView.getInforViewPager().requestDisallowInterceptTouchEvent(true);
            mainView.getInforViewPager().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    LogUtil.info("mHandler viewpager", action + " ");
                    switch (action) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            autoScroll = true;
                            LogUtil.info("mHandler", "ACTION_UP");
                            // Clear everything pending before posting, so exactly one scroll chain
                            // restarts 3000 ms after the finger lifts or the gesture is cancelled.
                            scrollHandler.removeCallbacksAndMessages(null);

                            scrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 3000);
                            return false;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // While dragging, drop the pending advance so the page does not jump
                            // under the finger. Scrolling resumes on ACTION_UP or ACTION_CANCEL.
                            scrollHandler.removeCallbacksAndMessages(null);
                            return false;
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        LogUtil.info("tag_click", view.getId() + " ");
        switch (view.getId()) {
            case R.id.index_title:
            case R.id.index_title_right: {

                StatHelper.getInstance(getActivity()).recordEvent("new_index_fragment", "event_search");
                startActivityForResult(new Intent(getActivity(), SosoActivity.class), 1);
                break;
            }
            case R.id.left_container:
            case R.id.index_title_left: {
                if (UserSession.getInstance().isLogin()) {
                    StatHelper.getInstance(getActivity()).recordEvent("new_index_fragment", "new_intent_msg");
                    startActivity(new Intent(getActivity(), MsgActivity.class));
                } else {
                    LoginActivity.launch(getActivity());
                }
                break;
            }
            // The three web buttons record the same event and share one title. They differ only in
            // the URL string resource.
            case R.id.web_detail_btn1: {
                StatHelper.getInstance(getActivity()).recordEvent("new_index_fragment", "show_info");
                String url = getString(R.string.url_index_web_url1);

                WebActivity.start(getActivity(), getString(R.string.titleinfo), url);
                break;
            }
            case R.id.web_detail_btn2: {
                StatHelper.getInstance(getActivity()).recordEvent("new_index_fragment", "show_info");
                String url = getString(R.string.url_index_web_url2);

                WebActivity.start(getActivity(), getString(R.string.titleinfo), url);

                break;
            }
            case R.id.web_detail_btn3: {
                StatHelper.getInstance(getActivity()).recordEvent("new_index_fragment", "show_info");
                String url = getString(R.string.url_index_web_url3);

                WebActivity.start(getActivity(), getString(R.string.titleinfo), url);
                break;
            }
            // The header upload button goes through the login and network checks in
            // handleUploadClick, while upload_pic_btn below checks only login.
            case R.id.index_head_upload_btn: {
                handleUploadClick();
                break;
            }
            case R.id.upload_pic_btn: {
                if (UserSession.getInstance().isLogin()) {
                    StatHelper.getInstance(getActivity()).recordEvent("new_index_fragment", "new_intent_album");
                    startActivityForResult(new Intent(getActivity(), AlbumActivity.class), REQUEST_ALBUM);
                } else {
                    LoginActivity.launch(getActivity());
                }
                break;
            }
        }

    }

    /**
     * Decision order: no login opens the login screen; no network shows a toast; Wi-Fi opens the
     * album. On any other connection the album opens only if the "upload_allow" preference is
     * true, and otherwise the confirmation dialog is shown.
     */
    private void handleUploadClick() {
        if (UserSession.getInstance().isLogin()) {
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                if (NetworkUtil.isWifiConnected(getContext())) {
                    openAlbum();
                } else {
                    if ((boolean) SpCache.getDefaultValue(getContext(), "upload_allow", false)) {
                        openAlbum();
                    } else {
                        showUploadNetDialog();
                    }
                }
            } else {
                ToastUtil.show(getContext(), getString(R.string.str_no_net));
            }
        } else {
            LoginActivity.launch(getActivity());
        }
    }

    private void openAlbum() {
        startActivityForResult(new Intent(getContext(), AlbumActivity.class), REQUEST_ALBUM);

    }

    /**
     * The positive button stores "upload_allow" as true, so later non-Wi-Fi uploads skip this
     * dialog, then dismisses the dialog and opens the album. The negative button only dismisses
     * it.
     */
    private void showUploadNetDialog() {
        uploadDialog = new MyDialog.DialogBuilder(getContext())
                .setTitle(null)
                .setMessage(GlobalParam.getAppContext().getString(R.string.str_upload_net))
                .setPositiveButton("打开开关", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadDialog.dismiss();
                        SpCache.putDefaultValue(getContext(), "upload_allow", true);
                        openAlbum();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadDialog.dismiss();
                    }
                }).create();
        uploadDialog.show();
    }

    /**
     * Looks mainView up again from rootView if it is null, as it is after onDestroyView while
     * rootView still exists. It does nothing before a view has been created.
     */
    public void setRemindCount(int count) {
        if (rootView != null) {
            if (mainView == null) {
                mainView = ((IndexMainView) (rootView.findViewById(R.id.homepage_view)));
            }
            mainView.setRemindCount(count);
        }
    }

    private void checkLoginState() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album's result code 1001 switches tabs: to the works page, as the main screen
        // does after an upload.
        if (requestCode == REQUEST_ALBUM && resultCode == 1001) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity.getMainView() != null) {
                mainActivity.getMainView().getViewPager().setCurrentItem(MainView.SEL_BUTTON_WORKS_FLAG, false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.info("index Changed", "" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it posts an UpdateRed event on the bus for
        // subscribers elsewhere to react to.
        if (isVisibleToUser) {
            LogUtil.info("mMine", " index hint");
            SimpleBus.getInstance().post(new UpdateRed());
        }
        LogUtil.info(" pppppp", isVisibleToUser + "setUserVisibleHint ");
    }

    @Override
    public void onResume() {
        // Page timing starts here and is ended in onPause under the same page name, so the two
        // calls form a pair.
        StatHelper.getInstance(getActivity()).onPageStart("new_index_fragment");
        LogUtil.info("index shengming", " index onResume");
        checkLoginState();
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance(getActivity()).onPageEnd("new_index_fragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.info("shengming", " index onStop");
    }

    @Override
    public void onDestroy() {
        LogUtil.info("ONDESTROY", "index");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtil.info("shengming", " index onDestroyView");
        super.onDestroyView();
        if (disposable != null)
            disposable.dispose();
        mainView = null;
        scrollHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
