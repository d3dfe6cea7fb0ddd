/*
 * Shows one picture's details. onCreate reads the image id from the launching intent, builds the
 * share URL, loads the detail through DetailApi and hands the result to ImgDetailView, and any
 * later BusEvent triggers a full reload. Clicks route to sharing, favorite and praise toggles,
 * private messages, the graphic and topic screens, the author profile and back; the actions that
 * need login open LoginActivity instead. Favorite and praise changes are recorded as "fav" and
 * "pra" extras in resultIntent, which goes back with result code 1 from both exit paths. Sharing
 * goes from ShareHelper to onShare, then a storage permission request, then onPermissionGranted.
 */
package com.telbelio.app.ahuitu.ui.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.model.bean.ImgDetail;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.chat.ChatActivity;
import com.telbelio.app.ahuitu.ui.tabdiscover.topic.TopicDetailActivity;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.BusEvent;

public class ImgDetailActivity extends ActivityPresenter<ImgDetailView> implements View.OnClickListener, ShareHelper.ShareListener {

    /**
     * Set by the last successful load and null until then, so the handlers that read it first
     * return early when it is null.
     */
    private ImgDetail imgDetail;
    /**
     * Created on the first share and reused afterwards, so its title and image come from the
     * detail loaded when sharing was first opened.
     */
    private ShareHelper shareDialog;
    private String imgId;
    /**
     * True when the local favorites store has this picture. loadDetail sets it again, and the
     * favorite callbacks flip it only after a request succeeds.
     */
    private boolean collected = false;
    /**
     * Collects the "fav" and "pra" extras as the user changes state. Both the back icon and the
     * back button return it.
     */
    private Intent resultIntent = new Intent();
    /**
     * Link handed to ShareHelper, for example urlhost + urlpicdetaildb + "123" + "&mweb=1" for id
     * "123".
     */
    public String detailUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every request and the local favorite lookup on this screen key on this id string.
        imgId = getIntent().getStringExtra("imgID");
        detailUrl = activity.getString(R.string.urlhost) + activity.getString(R.string.urlpicdetaildb) + imgId + "&mweb=1";
        // The first load runs before the bus subscription, so only later events cause reloads.
        loadDetail();
        subscribeRefresh();
    }

    private void subscribeRefresh() {
        // Every BusEvent, whatever it carries, reloads the whole detail. The event is delivered on
        // the main thread because loadDetail touches views.
        addDisposable(
                EventBus.getInstance()
                        .toObservable(BusEvent.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BusEvent>() {
                            @Override
                            public void accept(BusEvent messageEvent) {
                                loadDetail();
                            }
                        }));
    }

    private void loadDetail() {

        // Favorite state comes from the local store and not from the server response. When imgId
        // is empty the previous value is kept.
        if (!TextUtil.isEmpty(imgId)) collected = !DetailApi.notInFavorites(imgId);

        // Removes the author badge before the request so that bindDetail decides it again from the
        // new data.
        view.clearAuthorDrawable();
        DetailApi.requestImgDetail("" + imgId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading indicator appears on subscribe, and both callbacks below
                        // hide it.
                        showLoading(null);
                    }
                })
                .subscribe(new ResponseObserver<ImgDetail>(this) {

                    public void onSuccess(ImgDetail detail) {
                        hideLoading();
                        Logger.d("detail_pic_info", detail.toString() + ", " + detail.getKw());
                        // Does nothing once the view is gone, so a late response never binds into
                        // a torn-down screen.
                        if (detail == null || view == null) return;
                        imgDetail = detail;
                        // Passes the activity as the click listener for the graphic and topic
                        // labels that bindDetail shows.
                        view.bindDetail(detail, collected, ImgDetailActivity.this);
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        hideLoading();
                        ToastUtil.show(ImgDetailActivity.this, "" + message);
                        // Shows the error placeholder as the background when loading fails.
                        if (view != null) view.resetBackground();
                    }
                });
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_detail_shared_iv:
                showShareDialog();
                break;
            case R.id.collect_layout:
                // The current collected flag decides between deleting the stored favorite record
                // and adding a new one.
                if (LoginManager.getInstance().isLoggedIn()) {
                    if (collected)
                        removeFavorite(DetailApi.findFavorite(imgId));
                    else
                        addFavorite(imgId);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.p2p_letter_btn:
                openChat();
                break;
            case R.id.topic_detail_iv_one:
                // Opens the graphic screen with the graphic id as a string. The false flag is
                // passed through as given.
                com.telbelio.app.ahuitu.ui.detail.GraphicsDetailActivity.launch(activity, "" + imgDetail.getGraphicid(),false);
                break;
            case R.id.topic_detail_iv_two:
                openTopicDetail();
                break;
            case R.id.topic_detail_head_ll:
                if (imgDetail != null) {
                    // Type 1 and the user id as a string are handed to UserNavigator together with
                    // the user name.
                    UserNavigator.open(this, 1, imgDetail.getUserid() + "", imgDetail.getUsername());
                }
                break;
            case R.id.topic_detail_back_iv:
                // Same result code and extras as onBackPressed, so both ways out report the
                // changes made here.
                setResult(1, resultIntent);
                this.finish();
                break;
            case R.id.praise_layout:
                togglePraise();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(1, resultIntent);
        super.onBackPressed();
    }


    private void openTopicDetail() {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("title", (imgDetail.getTopicname()));
        intent.putExtra("pic_url", imgDetail.getCoverurl());
        intent.putExtra("introduce", imgDetail.getIntroduce());
        // An empty tid becomes 0, otherwise the string is parsed, so "42" becomes 42.
        intent.putExtra("id", TextUtil.isEmpty(imgDetail.getTid()) ? 0 : Integer.valueOf(imgDetail.getTid()));
        activity.startActivity(intent);
    }

    /**
     * Updates optimistically. The icon switches at once and setPraiseState returns the new state
     * (1 for on, 0 for off), which is sent to the server. The model is changed only on success, so
     * a failure restores the icon from the unchanged model. Example: prasie 0 and count 5 sends
     * state 1, and success gives prasie 1, count 6 and "pra" = 1.
     */
    private void togglePraise() {//点赞

        if (imgDetail == null) return;

        if (LoginManager.getInstance().isLoggedIn()) {
            int state = view.setPraiseState(imgDetail.getPrasie() == 0);
            view.playScaleAnimation(view.mPraiseLogoImg);
            DetailApi.requestPraise(Integer.valueOf(imgId), state)
                    .subscribe(new ResponseObserver<String>(this) {

                        public void onSuccess(String response) {
                            // Reads the model's old value, which is still unchanged when this
                            // callback runs, to decide the direction of the count change.
                            if (imgDetail.getPrasie() == 0) {
                                imgDetail.setPrasie(1);
                                imgDetail.setPrasiecount(imgDetail.getPrasiecount() + 1);
                                resultIntent.putExtra("pra", 1);
                            } else if (imgDetail.getPrasie() == 1) {
                                imgDetail.setPrasie(0);
                                imgDetail.setPrasiecount(imgDetail.getPrasiecount() - 1);
                                resultIntent.putExtra("pra", 0);
                            }
                            if (view != null) {
                                view.setPraiseCount(imgDetail.getPrasiecount());
                            }
                        }

                        @Override
                        public void onFailure(int status, String message) {
                            ToastUtil.show(ImgDetailActivity.this, "点赞失败");
                            if (view != null) {
                                // Reverts the icon to the state the model still holds.
                                view.setPraiseState(imgDetail.getPrasie() != 0);
                            }
                        }
                    });
        } else {
            LoginActivity.start(this);
        }

    }

    private void showShareDialog() {
        if (imgDetail == null) return;

        // Title, image and listener are set only when the helper is created.
        if (shareDialog == null) {
            shareDialog = new ShareHelper(this, detailUrl);
            if (!TextUtils.isEmpty(imgDetail.getPicurl())) {
                shareDialog.setImageUrl(imgDetail.getPicurl());
            }
            shareDialog.setListener(this);
            shareDialog.setTitle(imgDetail.getPicname() + "");
            shareDialog.setContent("原来照片还可以卖钱，手机光影集，让您的照片赚钱");
        }

        // ShareHelper calls back onShare, which leads to the permission request.
        shareDialog.share();
    }

    /**
     * Shows loading on subscribe and hides it when the raw response arrives. Parses the response
     * into a PicFavorite for the numeric id, then stores it locally. A favid of 0 leaves the
     * stored data and the icon unchanged. The collected check keeps a repeated success from
     * inserting twice.
     */
    private void addFavorite(final String imgId) {//添加收藏

        view.playScaleAnimation(view.mIconCollectIv);

        addDisposable(
                DetailApi.requestAddFavorite(imgId).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showLoading(null);
                    }
                }).doOnNext(new ResponseCallback<String>() {

                    public void accept(String response) {
                        hideLoading();
                    }

                })
                        .flatMap(new Function<String, ObservableSource<PicFavorite>>() {
                            @Override
                            public ObservableSource<PicFavorite> apply(String responseStr) {
                                Logger.d("flat_map", responseStr);
                                // A non-numeric imgId makes Integer.valueOf throw, and that error
                                // reaches the error consumer below.
                                return Observable.just(DetailApi.parseFavorite(responseStr, Integer.valueOf(imgId)));
                            }
                        })
                        .subscribe(new Consumer<PicFavorite>() {
                            @Override
                            public void accept(PicFavorite favoriteImage) {
                                hideLoading();
                                resultIntent.putExtra("fav", 1);
                                try {
                                    // Only a parsed record with a non-zero favid is saved, and
                                    // then the icon and flag switch to collected together.
                                    if (favoriteImage.getFavid() != 0 && !collected) {
                                        DaoManager.getInstance()
                                                .getDaoSession()
                                                .getPicFavoriteDao()
                                                .insertOrReplace(favoriteImage);
                                        view.setCollectState(true);
                                        collected = true;
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideLoading();
                                ToastUtil.show(ImgDetailActivity.this, "收藏失败");
                            }
                        })
        );
    }

    /**
     * Deletes on the server by favid. Only after the server confirms does it drop the local record
     * and switch the icon and flag back.
     */
    private void removeFavorite(final PicFavorite picFavorite) {

        view.playScaleAnimation(view.mIconCollectIv);

        Logger.d("delete_pic", picFavorite.getFavid() + "");

        addDisposable(
                DetailApi.requestDeleteFavorite("" + picFavorite.getFavid())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                showLoading(null);
                            }
                        })
                        .subscribe(new ResponseCallback<String>() {

                            public void accept(String response) {
                                Logger.d("delete_collect", response);
                                hideLoading();
                                // Only the "success" result counts. Any other result leaves the
                                // local record and the state as they were.
                                if ("success".equals(DetailApi.parseResult(response, null))) {
                                    if (collected) {
                                        resultIntent.putExtra("fav", 0);
                                        DaoManager.getInstance()
                                                .getDaoSession()
                                                .getPicFavoriteDao()
                                                .delete(picFavorite);
                                        view.setCollectState(false);
                                        collected = false;
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideLoading();
                                ToastUtil.show(ImgDetailActivity.this, "删除失败");
                            }
                        })
        );
    }

    /**
     * Does nothing before the detail has loaded, because the chat screen needs the owner's id and
     * name.
     */
    private void openChat() {//点击私信按钮事件处理

        if (imgDetail == null) return;


        if (LoginManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userid", imgDetail.getUserid());
            intent.putExtra("nickname", imgDetail.getUsername());
            startActivity(intent);
        } else {
            LoginActivity.start(this);
        }
    }

    /**
     * ShareHelper listener callback. It asks for write storage permission with request code 153,
     * and sharing continues in onPermissionGranted.
     */
    @Override
    public void onShare() {


        requestAppPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , 153);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Shares only when external storage is mounted, otherwise shows the no-storage tip
        // instead.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            shareDialog.doShare();
        } else {
            shareDialog.showNoSdcardTip();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
    }
}
