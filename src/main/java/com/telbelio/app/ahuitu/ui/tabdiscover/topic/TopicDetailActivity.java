/*
 * Shows one topic and a paged list of its works, taking the topic fields either from intent extras
 * or, when a "topic_id" extra is given, from a network request. Both paths end the same way: they
 * set the topic data on the view, initialize it, load the first page of works and subscribe to
 * collect-result events. The page counter is shared by the first load and every later load, and
 * rises only after a non-empty page. Sharing a work goes through a storage permission request,
 * then through ShareHelper and UMShareAPI, with activity results forwarded to the latter.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.topic;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.ProWorksAdapter;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.permission.ActivityPermissionRequester;
import com.telbelio.app.ahuitu.baseproject.permission.PermissionRequester;
import com.telbelio.app.ahuitu.model.bean.ProDetailWorks;
import com.telbelio.app.ahuitu.model.bean.TopicDetail;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.util.CollectResultEvent;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class TopicDetailActivity extends ActivityPresenter<TopicDetailView> implements BaseQuickAdapter.OnItemChildClickListener, TopicDetailContract.PermissionListener, ShareHelper.ShareListener {
    /**
     * Filled either from the "id" extra or from the loaded TopicDetail, and used by every works
     * request.
     */
    private int topicId;
    private String picUrl;
    private String title;
    private int type;
    private String introduce;

    /**
     * Next page to request. It starts at 1 and rises by one after each non-empty page.
     */
    private int page = 1;
    private PermissionRequester permissionRequester;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Compared in onPermissionDenied to decide whether to show the storage denial tip.
     */
    private int storageRequestCode = 0x0099;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // This local variable hides the field. A nonzero "topic_id" takes the network path and
        // returns early, and onTopicLoaded later runs the same setup steps as below.
        int topicId = getIntent().getIntExtra("topic_id", 0);
        if (topicId != 0) {
            loadTopicDetail(topicId);
            return;
        }
        // The extras must be read before setTopicData and loadWorks, since both use the fields
        // these extras fill.
        readIntentExtras();
        view.setTopicData(picUrl, title, type, introduce, this.topicId);
        view.initView();
        loadWorks(this.topicId, type);
        subscribeLoginEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void readIntentExtras() {
        picUrl = getIntent().getStringExtra("pic_url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        introduce = getIntent().getStringExtra("introduce");
        topicId = getIntent().getIntExtra("id", 0);
    }

    private void loadTopicDetail(int topicId) {
        TopicApi.getTopicDetail(topicId + "").subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object result) {
                onTopicLoaded((TopicDetail) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(TopicDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                // Without the topic detail there is nothing to show, so the screen closes after
                // showing the server message.
                finish();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is handed to addDisposable as soon as it starts.
                addDisposable(d);
            }


            public void onTopicLoaded(TopicDetail detail) {
                // Returns without setup when the response holds no detail or the view is gone.
                if (detail == null || view == null) {
                    return;
                }
                picUrl = detail.getCover_url();
                title = detail.getTitle();
                type = detail.getType();
                introduce = detail.getIntroduce();
                // The field must be qualified here, because the enclosing method's parameter is
                // also named topicId.
                TopicDetailActivity.this.topicId = detail.getId();
                view.setTopicData(picUrl, title, type, introduce, TopicDetailActivity.this.topicId);
                view.initView();
                loadWorks(TopicDetailActivity.this.topicId, type);
                subscribeLoginEvent();
            }
        });

    }


    /**
     * Closes this screen when a successful CollectResultEvent of type 0 arrives. Events of other
     * types are dropped by the filter.
     */
    private void subscribeLoginEvent() {
        addDisposable(EventBus.getInstance().toObservable(CollectResultEvent.class)
                .filter(new Predicate<CollectResultEvent>() {
                    @Override
                    public boolean test(CollectResultEvent event) throws Exception {
                        return event.getType() == 0;
                    }
                }).subscribe(new Consumer<CollectResultEvent>() {
                    @Override
                    public void accept(CollectResultEvent event) {
                        if (event.isSuccess()) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error consumer is supplied so a stream error is not routed to RxJava's
                    // default error handler. The error is then ignored.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                })
        );
    }

    @Override
    public void loadMoreWorks() {
        // Requests the current value of page. Only a non-empty result advances it, so a failed or
        // empty load disables load-more without skipping a page.
        TopicApi.getTopicWorks(topicId, page).subscribe(new ResponseObserver(this) {
            @Override
            public void onSuccess(Object result) {
                onMoreWorksLoaded((List<ProDetailWorks>) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.disableLoadMore();
            }

            public void onMoreWorksLoaded(List<ProDetailWorks> list) {
                if (list.size() > 0) {
                    view.appendWorks(list);
                    page++;
                } else {
                    view.disableLoadMore();
                }
            }
        });
    }

    /**
     * Loads the first page with the shared page counter. Its result replaces the list through
     * showWorks, while loadMoreWorks appends.
     */
    private void loadWorks(int topicId, int type) {
        TopicApi.getTopicWorks(topicId, page).subscribe(new ResponseObserver(this) {
            @Override
            public void onSuccess(Object result) {
                onWorksLoaded((List<ProDetailWorks>) result);
            }

            public void onWorksLoaded(List<ProDetailWorks> list) {
                if (view != null) {
                    if (list.size() > 0) {
                        view.showWorks(list);
                        page++;
                    } else {
                        view.disableLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed first load also stops load-more, so the list does not keep retrying.
                if (view != null)
                    view.disableLoadMore();
            }
        });
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The share goes ahead only when external storage is mounted; otherwise ShareHelper shows
        // its no-SD-card tip.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            shareHelper.doShare();
        } else {
            shareHelper.showNoSdcardTip();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        if (requestCode == storageRequestCode) {
            // The tip is shown only when the requester is an ActivityPermissionRequester, the one
            // type askPermissions creates.
            if (permissionRequester != null && permissionRequester instanceof ActivityPermissionRequester) {
                ((ActivityPermissionRequester) permissionRequester).showDeniedTip("读写手机存储");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UMShareAPI so the share flow can receive what the share
        // target returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestStoragePermission() {
        // Sharing needs write access to external storage, requested with storageRequestCode.
        askPermissions(permissions, storageRequestCode);
    }

    @Override
    public void onShare() {
        requestStoragePermission();
    }

    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        // The requester is created on first use and reused for every later request.
        if (permissionRequester == null) {
            permissionRequester = new ActivityPermissionRequester(this, this);
        }
        permissionRequester.request(permissions, requestCode);
    }

    private ShareHelper shareHelper;//分享辅助类
    public String shareUrl;//分享地址
    public void shareTopic(String picurl, String picid, String picname) {

        // The share link is the two URL string resources, then the picture id, then "&mweb=1".
        shareUrl = activity.getString(R.string.urlhost) +
                activity.getString(R.string.urlpicdetaildb) + picid + "&mweb=1";
        shareHelper = new ShareHelper(this, shareUrl);
        if (!TextUtils.isEmpty(picurl)) {
            shareHelper.setImageUrl(picurl);
        }
        shareHelper.setListener(this);
        // Appending an empty string turns a null picname into the text "null" instead of passing
        // null.
        shareHelper.setTitle(picname + "");
        shareHelper.setContent("原来照片还可以卖钱，示例相册，让您的照片赚钱");
        shareHelper.share();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter is assumed to be a ProWorksAdapter; the cast fails for any other adapter.
        ProDetailWorks item = ((ProWorksAdapter) adapter).getData().get(position);
        if (item != null) {
            switch (view.getId()) {
                // The avatar and the author name both open the author's user page.
                case R.id.img_head:
                case R.id.home_author_tv:
                    UserNavigator.openUserPage(this,1,item.getUserid() + "", item.getNickname());
                    break;
                // The share icon starts shareTopic, which leads to the permission request in
                // onShare.
                case R.id.home_share_iv:
                    //分享
                    shareTopic(item.getPicurl(), item.getPicid() + "", item.getPicname());
                    break;

            }

        }

    }


}
