/*
 * Shows one topic read from the intent extra "hottalk", loads its latest and hottest graphics in
 * pages, and handles joining, sharing and closing. onCreate hands the topic to the HotTopicView
 * delegate before calling initView, then subscribes to finish events on the event bus. loadLatest
 * and loadHot each keep their own page cursor, taken from the graphic id at the end of the last
 * sorted non-empty page. Sharing runs in steps: showShare builds the ShareDialog, the dialog's
 * onShare asks for storage permission, and the permission callback shares through that same
 * dialog, with or without storage depending on whether external storage is mounted.
 */
package com.telbelio.app.ahuitu.ui.discover.hottopic;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.GraphicAdapter;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.Graphic;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ApiCallback;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.ui.discover.DiscoverService;
import com.telbelio.app.ahuitu.ui.login.LoginActivity;
import com.telbelio.app.ahuitu.util.ShareDialog;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.permission.PermissionContract;
import com.telbelio.app.ahuitu.util.permission.PermissionHelperImpl;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.rxbus.event.FinishEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HotTopicActivity extends ActivityPresenter<HotTopicView> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, ShareDialog.ShareListener, PermissionContract.Callback {

    /**
     * Topic read from the intent in onCreate and may be null; the loaders, the album start and the
     * share code check it before reading it.
     */
    private HotTalk hotTalk;
    /**
     * Dialog from the most recent showShare call; onPermissionGranted shares through it, so it
     * must be set before a grant arrives.
     */
    private ShareDialog shareHelper;
    /**
     * Created lazily by checkPermissions and reused afterwards; onRequestPermissionsResult
     * forwards results to it only once it exists.
     */
    private PermissionContract permissionRequester;
    private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Paging cursors start at 0 for the first request; each is then replaced by the id at the end
     * of its list's last sorted non-empty page.
     */
    private int latestPageCursor = 0;
    private int hotPageCursor = 0;


    /**
     * Request code for the storage permission; onPermissionDenied shows its tip only for this
     * code.
     */
    private int permissionRequestCode = 153;
    /**
     * The view delegate (viewDelegate) under the name this class uses.
     */
    private HotTopicView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = viewDelegate;
        hotTalk = (HotTalk) getIntent().getSerializableExtra("hottalk");
        // setHotTalk must run before initView, because initView returns early until the topic has
        // been handed over.
        view.setHotTalk(hotTalk);
        view.initView();
        listenForFinishEvent();

    }

    public void loadLatest() {
        if (hotTalk != null) {
            // Requests the page after latestPageCursor; a null topic sends no request.
            DiscoverService.getLatestGraphics(hotTalk.getId(), latestPageCursor).subscribe(new ApiCallback<List<Graphic>>(this) {
                        @Override
                        public void onSuccess(List<Graphic> data) {
                            // An empty reply leaves both the list and the cursor unchanged, so the
                            // next call sends the same cursor again.
                            if (HotTopicActivity.this.view != null && data.size() > 0) {
                                // Sorts by graphic id, largest first, so the last element has the
                                // smallest id; for ids 5, 9, 7 the page becomes 9, 7, 5 and
                                // latestPageCursor becomes 5.
                                Collections.sort(data, new Comparator<Graphic>() {
                                    @Override
                                    public int compare(Graphic o, Graphic o1) {
                                        return o.getGraphicid() > o1.getGraphicid() ? -1
                                                : (o.getGraphicid() < o1.getGraphicid() ? 1 : 0);
                                    }
                                });
                                LogUtil.log("hotgraphic", data.toString());
                                view.showLatest(data);
                                latestPageCursor = data.get(data.size() - 1).getGraphicid();
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    }
                    );

        }

    }

    public void loadHot() {
        if (hotTalk != null)
            DiscoverService.getHotGraphics(hotTalk.getId(), hotPageCursor).subscribe(new ApiCallback<List<Graphic>>(this) {
                        @Override
                        public void onSuccess(List<Graphic> data) {
                            if (HotTopicActivity.this.view != null && data.size() > 0) {
                                // Unlike loadLatest this sorts ascending, so for ids 5, 9, 7 the
                                // page shows 5, 7, 9 and hotPageCursor becomes 9, the largest id.
                                Collections.sort(data, new Comparator<Graphic>() {
                                    @Override
                                    public int compare(Graphic o, Graphic o1) {
                                        return o.getGraphicid() > o1.getGraphicid() ? 1
                                                : (o.getGraphicid() < o1.getGraphicid() ? -1 : 0);
                                    }
                                });
                                view.showHot(data);
                                hotPageCursor = data.get(data.size() - 1).getGraphicid();
                            }

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    }
                    );
    }


    /**
     * 监听finish事件，满足条件时关闭此Activity
     */
    private void listenForFinishEvent() {

        // Only finish events of type 1 pass the filter; the subscription is registered through
        // addDisposable.
        addDisposable(EventBus.getInstance().toObservable(FinishEvent.class).filter(new Predicate<FinishEvent>() {
            @Override
            public boolean test(FinishEvent event) throws Exception {
                return event.getType() == 1;
            }
        }).subscribe(new Consumer<FinishEvent>() {
            @Override
            public void accept(FinishEvent event) throws Exception {
                // A type-1 event closes the screen only when shouldFinish also returns true.
                if (event.shouldFinish()) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            // Supplying an error consumer keeps stream errors away from RxJava's global error
            // handler; they are dropped here.
            @Override
            public void accept(Throwable e) throws Exception {
            }
        }));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_launch_tv:
                //参加活动
                if (UserSession.getInstance().isLogin()) {
                    Bundle bundle = new Bundle();
                    startAlbum(bundle);
                } else {
                    LoginActivity.launch(this);
                }
                break;
        }
    }

    private void startAlbum(Bundle bundle) {
        // Without a topic no album screen starts; with a null bundle the album would open without
        // any extras.
        if (hotTalk != null) {
            Intent it = new Intent(HotTopicActivity.this, AlbumActivity.class);
            if (bundle != null) {
                // The value -101 is passed on as is, together with the topic id and title the
                // album receives.
                bundle.putInt("PIC_SELECTED_COUNT", -101);
                bundle.putLong("subjectID", hotTalk.getId());
                bundle.putString("subjectName", hotTalk.getTitle());
                it.putExtras(bundle);
            }
            // Starts the album for a result under request code 100.
            startActivityForResult(it, 100);
        }
    }


    public HotTalk getHotTalk() {
        return hotTalk;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.home_share_iv:
                // The adapter is cast to GraphicAdapter, so this listener must only be attached to
                // one; position indexes its current data.
                Graphic graphic = ((GraphicAdapter) adapter).getData().get(position);
                // Share text prefers the topic's generalize text and falls back to a fixed message
                // when TextUtil reports it empty.
                String mDetail = "";
                if (hotTalk != null) {
                    mDetail = hotTalk.getGeneralize();
                }
                if (TextUtil.isEmpty(mDetail)) {
                    mDetail = "我在手机示例图上发了新的图文动态，欢迎围观，你也可以边分享边赚钱哦！";
                }
                // The detail link is the url_graphic_detail string resource with the graphic id
                // appended; for id 42 it ends in "42".
                String graphicUrl = getString(R.string.url_graphic_detail)
                        + graphic.getGraphicid();
                String picUrl = graphic.getPicurl();
                String name = graphic.getTitle();
                LogUtil.log("shareW", picUrl + " " + graphicUrl + " " + name + " " + mDetail);
                showShare(picUrl, graphicUrl, name, mDetail);
                break;

        }
    }

    @Override
    public void onShare() {
        // Sharing waits for the storage permission; the outcome comes back through
        // onPermissionGranted or onPermissionDenied.
        checkPermissions(storagePermissions, permissionRequestCode);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The request code is not checked here, and the share path depends on whether external
        // storage is mounted, not on the grant alone.
        boolean checkHasSdcard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        LogUtil.log("wqeqw", "permissonsuccess");
        if (checkHasSdcard) {
            shareHelper.shareWithStorage();
        } else {
            shareHelper.shareWithoutStorage();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        if (requestCode == permissionRequestCode && permissionRequester != null) {
            // Only PermissionHelperImpl offers the tip, so any other PermissionContract
            // implementation shows nothing on denial.
            if (permissionRequester instanceof PermissionHelperImpl) {
                ((PermissionHelperImpl) permissionRequester).showDeniedTip("读写手机存储");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The system result goes on to the helper, which holds this activity as its callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void checkPermissions(String[] permissionsToRequest, int requestCode) {
        if (permissionRequester == null) {
            // The activity is passed as both constructor arguments; it is also the
            // PermissionContract.Callback.
            permissionRequester = new PermissionHelperImpl(
                    this, this);
        }
        permissionRequester.requestPermissions(permissionsToRequest, requestCode);
    }

    /**
     * 显示分享弹窗
     */
    public void showShare(String picUrl, String graphicUrl, String name, String detail) {
        // Each call replaces shareHelper with a new dialog for this graphic's link, so a later
        // permission grant shares the most recent one.
        shareHelper = new ShareDialog(this, graphicUrl);
        if (!TextUtils.isEmpty(picUrl)) {
            shareHelper.setImageUrl(picUrl);  //分享链接的封面图
        }

        shareHelper.setShareListener(this);  //分享后的监听
        shareHelper.setTitle(name + "");  //分享标题
        // The topic's generalize text again wins over detail, so detail reaches the dialog only
        // when the topic has none.
        if (hotTalk != null && !TextUtil.isEmpty(hotTalk.getGeneralize())) {
            shareHelper.setContent(hotTalk.getGeneralize());
        } else {
            shareHelper.setContent(detail);  //分享的内容
        }
        shareHelper.show();
    }

}
