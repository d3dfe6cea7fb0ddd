/*
 * Shows the detail page for one image in a pager of image ids and connects the view's controls to
 * DetailApi calls for comments, praise, favorites, following, reporting and sharing. State is kept
 * per pager position: detailArray and commentArray are keyed by currentPosition, and showDetail
 * re-reads picId from imgIdList for that position before loading comments. Praise and favorite
 * outcomes are gathered into resultIntent, which is returned with result code 1 when the page
 * closes by back press or drag dismiss. Every view click goes through onClick, which refreshes
 * currentDetail from the cache before dispatching.
 */
package com.telbelio.app.ahuitu.ui.detail.image;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.baseproject.login.LoginActivity;
import com.telbelio.app.ahuitu.baseproject.login.LoginManager;
import com.telbelio.app.ahuitu.baseproject.util.PreferenceUtil;
import com.telbelio.app.ahuitu.model.bean.CommentAloneItem;
import com.telbelio.app.ahuitu.model.bean.ImgDetail;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.net.expand.ResultObserver;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.ui.fans.FollowBodyBuilder;
import com.telbelio.app.ahuitu.util.AnimUtil;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.util.ShareHelper;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.util.tip.TipToast;
import com.telbelio.app.ahuitu.widget.drag.DragLayout;
import com.telbelio.app.ahuitu.widget.guide.GuideHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片详情页
 */

public class SociableImageActivity extends ActivityPresenter<SociableImageView> implements View.OnClickListener, ShareHelper.ShareListener, EditPageHelper.FocusListener, DragLayout.DragListener, PhotoViewAttacher.OnViewTapListener {

    /**
     * Preference key for the first-run guide; a stored true (also the default) means the guide has
     * not been shown yet.
     */
    public static final String FIRST_USER_GUIDE = "first_user_guide";
    /**
     * Ids of the images in the pager, indexed by currentPosition; filled from the "img_id_lists"
     * extra, or holds the single id passed as "imgID".
     */
    protected List<String> imgIdList;

    public String shareUrl;

    private String picId;
    private ShareHelper shareHelper;
    /**
     * Snapshot of the cached detail for the current position, refreshed at the start of every
     * onClick; toggleFollow reads it.
     */
    private ImgDetail currentDetail;
    /**
     * Detail cache keyed by pager position; the praise, follow, share and report actions read the
     * entry for currentPosition and skip or fail if it is absent.
     */
    protected SparseArray<ImgDetail> detailArray = new SparseArray<>();
    /**
     * First page of comments per pager position, filled only by loadComments; pages appended by
     * loadMoreComments are not stored here.
     */
    protected SparseArray<List<CommentAloneItem>> commentArray = new SparseArray<>();
    /**
     * Whether the current image is in the local favorites table; recomputed in showDetail and
     * flipped only after a favorite is stored or deleted.
     */
    private boolean collected = false;
    /**
     * Carries "pra" and "fav" extras back to the caller when the page closes.
     */
    private Intent resultIntent = new Intent();
    protected int currentPosition = 0;
    /**
     * Last comment page requested: reset to 1 by loadComments and incremented before each
     * loadMoreComments request.
     */
    private int commentPage = 1;
    private int unusedPage = 0;
    boolean expandComment = false;
    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // A single "imgID" extra wins; the id list and the position are used only when it is
        // empty.
        picId = getIntent().getStringExtra("imgID");
        expandComment = getIntent().getBooleanExtra("comment_expend", false);
        currentPosition = getIntent().getIntExtra("cur_positionn", 0);
        if (TextUtil.isEmpty(picId)) {
            imgIdList = getIntent().getStringArrayListExtra("img_id_lists");
            // The bounds check leaves picId null when the position is past the list, e.g. position
            // 3 with three ids; position 1 of ["a","b","c"] gives "b".
            if (imgIdList != null && imgIdList.size() > currentPosition) {
                picId = imgIdList.get(currentPosition);
            }
        } else {
            if (imgIdList == null) {
                imgIdList = new ArrayList<>();
            }
            // Wraps the single id in a list so showDetail can read it through imgIdList like a
            // pager of one.
            imgIdList.add(picId);
        }
        // The focus listener is registered before the pager is built, so focus changes of the
        // comment editor reach onFocusGained and onFocusLost.
        view.pageHelper.setListener(this);
        view.initPager();
        // The guide is not shown when the page opens straight into the comments.
        if (!expandComment) showFirstGuide();
    }


    /**
     * 首次启动，展示用户引导多页
     */
    private void showFirstGuide() {
        final GuideHelper guideHelper = new GuideHelper(SociableImageActivity.this);
        // Defaults to true, so a fresh install shows the guide; the flag is set to false before
        // showing, so it appears only once even if the page is left midway.
        boolean showed = (Boolean) PreferenceUtil.get(SociableImageActivity.this, FIRST_USER_GUIDE, true);
        if (showed) {
            PreferenceUtil.put(SociableImageActivity.this, FIRST_USER_GUIDE, false);
        } else {
            return;
        }
        final View view = guideHelper.inflate(R.layout.guide_first_view);
        View know = view.findViewById(R.id.guide_know_tv);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first page's button advances to the second page; the second page's button
                // closes the guide.
                guideHelper.next();
            }
        });
        GuideHelper.GuideItem guideItem = new GuideHelper.GuideItem(view, Gravity.CENTER);
        guideHelper.addPage(true, guideItem);
        final View view2 = guideHelper.inflate(R.layout.guide_next_view);
        View know2 = view2.findViewById(R.id.guide_know_tv2);
        know2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideHelper.dismiss();
            }
        });
        GuideHelper.GuideItem guideItem2 = new GuideHelper.GuideItem(view2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        guideHelper.addPage(false, guideItem2);
        guideHelper.show(false);
    }

    /**
     * 先试探本地是否有该图评论信息，如果有显示本地评论，否则从网上拉取
     *
     * @param isUpdate 是否需要更新一次
     */
    public void loadComments(boolean isUpdate) {
        // Unless an update is forced, a cached first page for this position is shown with no
        // network call.
        if (!isUpdate && commentArray != null) {
            List<CommentAloneItem> itemList = commentArray.get(currentPosition);
            if (itemList != null) {
                view.setupCommentList(itemList);
                return;
            }
        }
        commentPage = 1;
        // Captures the position so a late response is cached under the position that asked for it
        // and shown only if the user has not paged away meanwhile.
        final int requestPosition = currentPosition;
        // picId must parse as an integer, or Integer.valueOf throws before any request is sent.
        DetailApi.getComments(1, Integer.valueOf(picId)).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object data) {
                onCommentsLoaded((List) data);
            }

            public void onCommentsLoaded(List<CommentAloneItem> data) {
                commentArray.put(requestPosition, data);
                if (requestPosition == currentPosition) view.setupCommentList(data);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });

    }

    public void loadMoreComments() {
        // The page number is raised before the request, so after loadComments the first call asks
        // for page 2.
        commentPage++;
        DetailApi.getComments(commentPage, Integer.valueOf(picId)).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(Object data) {
                onMoreCommentsLoaded((List) data);
            }

            public void onMoreCommentsLoaded(List<CommentAloneItem> data) {
                // Appended rows go straight to the view and are not added to commentArray, so
                // reopening the position from cache shows only the first page.
                view.appendComments(data);
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure only the load-more indicator is stopped.
                view.stopLoadMore();
            }
        });
    }


    /**
     * 构建评论上传参数
     *
     * @param content 评论内容
     * @return map
     */
    public Map buildCommentParams(String content, CommentAloneItem replyComment) {
        // In non-reply mode the reply target is the image owner, so the detail for the current
        // position must already be cached.
        ImgDetail detail = detailArray.get(currentPosition);
        Map<String, Object> map = new HashMap<>();
        // A reply is attached to the selected comment and its author; a top-level comment uses
        // parent id 0.
        if (view.replyMode) {
            map.put("parentid", replyComment.getCommentid());
            map.put("replyuid", replyComment.getUserid());
        } else {
            map.put("parentid", 0);
            map.put("replyuid", detail.getUserid());
        }
        map.put("picid", picId);
        map.put("content", content);
        map.put("nickname", LoginManager.getInstance().getNickname());
        map.put("userid", LoginManager.getInstance().getUserId());
        return map;
    }

    /**
     * 提交评论
     *
     * @param map map
     */
    public void submitComment(Map map) {
        // The map is serialized with Gson into the JSON body that postComment sends.
        String json = new Gson().toJson(map);
        Logger.debug("push_json", "" + json.toString());
        DetailApi.postComment(json).subscribe(new ResultObserver<Object>(this) {
            @Override
            public void onError(int code, String message) {
                Logger.error("ooo_1", message + " " + code);
                // The server's message is shown when present, otherwise the numbered tip 2, and
                // the input is closed in both cases.
                if (!TextUtil.isEmpty(message))
                    TipToast.show(message);
                else TipToast.show(2);
                if (view != null) view.closeCommentInput();
            }

            @Override
            public void onResult(int code, String message, Object data) {
                // Code 998 means a reply was posted, 0 a new comment, and 2 a server refusal whose
                // message is shown; other codes get the generic tip.
                switch (code) {
                    case 998:
                        TipToast.show("回复评论成功", 3);
                        break;
                    case 0:
                        TipToast.show(1);
                        break;
                    case 2:
                        TipToast.show(message);
                        break;
                    default:
                        TipToast.show(2);
                }
                // The view is told the comment succeeded only for codes 0 and 998.
                if (view != null) view.onCommentSent(code == 0 || code == 998);
            }
        });
    }

    /**
     * 点赞或取消点赞
     */
    private void togglePraise() {
        final ImgDetail detail = detailArray.get(currentPosition);
        // Nothing happens until the detail for this position is loaded.
        if (detail == null) return;
        if (LoginManager.getInstance().isLogin()) {
            // The view is switched first and returns the state to send. The cached detail and its
            // count change only after the server accepts it; a refusal switches the view back.
            int state = this.view.setPraiseState(detail.getPrasie() == 0);
            AnimUtil.playClickAnim(view.mPriseImg);
            DetailApi.praise(Integer.valueOf(picId), state).subscribe(new ResponseObserver(this) {
                @Override
                public void onSuccess(Object data) {
                    onPraiseDone((String) data);
                }

                public void onPraiseDone(String data) {
                    // The cached state flips from its own value: praise 0 with count 5 becomes
                    // praise 1 with count 6 and "pra" 1; a praise value other than 0 or 1 changes
                    // nothing.
                    if (detail.getPrasie() == 0) {
                        detail.setPrasie(1);
                        detail.setPrasiecount(detail.getPrasiecount() + 1);
                        resultIntent.putExtra("pra", 1);
                    } else if (detail.getPrasie() == 1) {
                        detail.setPrasie(0);
                        detail.setPrasiecount(detail.getPrasiecount() - 1);
                        resultIntent.putExtra("pra", 0);
                    }
                    if (view != null)
                        view.setPraiseCount(detail.getPrasiecount());
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtil.show(SociableImageActivity.this, "点赞失败");
                    // The view is switched back only if the same image is still showing; passing
                    // whether the cached praise is non-zero restores the state from before the
                    // click.
                    if (view != null && detail == detailArray.get(currentPosition))
                        view.setPraiseState(detail.getPrasie() != 0);
                }
            });
        } else {
            LoginActivity.start(this);
        }
    }




    /**
     * 收藏图片
     */
    private void collectPic(final String picIdText) {
        AnimUtil.playClickAnim(view.mDetailCollectIv);
        // Loading is shown on subscribe and hidden when the raw response arrives; flatMap then
        // turns the response into a PicFavorite for the numeric image id.
        Disposable collectDisposable = DetailApi.collect(picIdText)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        SociableImageActivity.this.showLoading(null);
                    }
                })
                .doOnNext(new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onCollectResponse((String) data);
                    }

                    public void onCollectResponse(String data) {
                        hideLoading();
                    }
                })
                .flatMap(new Function<String, ObservableSource<PicFavorite>>() {
                    @Override
                    public ObservableSource<PicFavorite> apply(String s) throws Exception {
                        Logger.debug("flat_map", s);
                        return Observable.just(DetailApi.parseFavorite(s, Integer.valueOf(picIdText)));
                    }
                })
                .subscribe(new Consumer<PicFavorite>() {
                    @Override
                    public void accept(PicFavorite picFavorite) throws Exception {
                        hideLoading();
                        // "fav" is set to 1 for any parsed response, before the checks below.
                        resultIntent.putExtra("fav", 1);
                        try {
                            // A favid of 0 means no favorite was created, and the collected flag
                            // stops the same image from being stored twice; any exception while
                            // storing is swallowed.
                            if (picFavorite.getFavid() == 0 || collected) return;
                            DaoManager.getInstance().getDaoSession()
                                    .getPicFavoriteDao().insertOrReplace(picFavorite);
                            view.setCollectState(true);
                            collected = true;
                        } catch (Exception ignored) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(SociableImageActivity.this, "收藏失败");
                    }
                });
        // The subscription is handed to addDisposable, as with the other requests on this page.
        addDisposable(
                collectDisposable);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(final PicFavorite picFavorite) {
        AnimUtil.playClickAnim(view.mDetailCollectIv);
        Logger.debug("delete_pic", "" + picFavorite.getFavid());
        // The server deletes by favorite id, taken from the locally stored favorite.
        addDisposable(DetailApi.deleteFavorite("" + picFavorite.getFavid())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        SociableImageActivity.this.showLoading(null);
                    }
                }).subscribe(new ResponseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onDeleteResponse((String) data);
                    }

                    public void onDeleteResponse(String data) {
                        Logger.debug("delete_collect", data);
                        hideLoading();
                        // The local row, the "fav" extra and the view change only when the parsed
                        // status is "success" and the image is still marked collected.
                        if ("success".equals(DetailApi.parseStatus(data, null))) {
                            if (collected) {
                                resultIntent.putExtra("fav", 0);
                                DaoManager.getInstance().getDaoSession().getPicFavoriteDao().delete(picFavorite);
                                view.setCollectState(false);
                                collected = false;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(SociableImageActivity.this, "删除失败");
                    }
                }));
    }

    /**
     * 由详情页面展示详情数据
     *
     * @param entity 保存了有关本图的所有详细信息的实体类
     */
    public void showDetail(ImgDetail entity) {
        Logger.debug("page_position_page_enter", "eee");
        // A null entity falls back to the cached detail for the current position; if that is
        // missing too, nothing is shown.
        if (entity == null)
            entity = detailArray.get(currentPosition);
        if (entity != null) {
            // picId is re-read for the new position so that later requests act on the image now
            // shown.
            picId = imgIdList.get(currentPosition);
            if (!TextUtil.isEmpty(picId)) {
                // collected comes from the local favorites table, not from the server detail.
                collected = !DetailApi.isNotCollected(picId);
            }
            view.bindImgDetail(entity, collected);
            // Uses the cached comments when this position has them.
            loadComments(false);
        }
    }

    /**
     * 举报评论
     */
    private void reportComment(int type, String reportID) {
        // The report body combines the image owner's id, the view's requestCode, the comment id
        // and the report type; it needs the detail for the current position to be cached.
        addDisposable(DetailApi.report(DetailApi.buildReportBody
                ("" + detailArray.get(currentPosition).getUserid
                        (), view.requestCode, "" + reportID, type, ""))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        SociableImageActivity.this.showLoading(null);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideLoading();
                        Log.d("reported >>>", s);
                        ToastUtil.show(SociableImageActivity.this, "举报成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        ToastUtil.show(SociableImageActivity.this, "举报失败");
                    }
                }));
    }

    /**
     * 关注或取消关注
     */
    private void toggleFollow() {
        if (LoginManager.getInstance().isLogin() && currentDetail != null) {
            // The detail is captured so the response updates the image that was followed, even if
            // the user has paged to another one.
            final ImgDetail followDetail = currentDetail;
            // Type 1 follows and type 2 unfollows; the user name is sent only when following.
            int type = currentDetail.getFollow() == 0 ? 1 : 2;
            String jsonStr = FollowBodyBuilder.build(type, "" + currentDetail.getUserid(), type == 1 ?
                    currentDetail.getUsername() : null);
            Logger.debug("base_activity", "body =" + jsonStr);
            // The request runs on the io scheduler and its result is handled on the main thread.
            Observable<String> followOb = ApiClient.getApi()
                    .follow("" + LoginManager.getInstance().getUserId(), jsonStr, GlobalParam.getLoginInfo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            SociableImageActivity.this.showLoading(null);
                        }
                    });
            addDisposable(followOb.subscribe(new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    onFollowResponse((String) data);
                }

                public void onFollowResponse(String data) {
                    hideLoading();
                    if (view != null) {
                        // The cached follow flag flips 0 to 1 or any other value to 0, and the
                        // view is updated only if this image is still current.
                        followDetail.setFollow(followDetail.getFollow() == 0 ? 1 : 0);
                        if (followDetail == detailArray.get(currentPosition))
                            view.setFollowState(followDetail.getFollow());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed follow only hides the loading indicator; the state stays as it was.
                    hideLoading();
                }
            }));
        } else if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.start(activity);
        }
    }

    @Override
    public void onClick(View v) {
        // Refreshed on every click because the user may have paged since the last one.
        currentDetail = detailArray.get(currentPosition);
        switch (v.getId()) {
            case R.id.share_rl:
                share();
                break;
            case R.id.detail_collect_iv:
                if (LoginManager.getInstance().isLogin()) {
                    // A collected image is removed through its stored favorite record; otherwise
                    // it is added by id.
                    if (collected) cancelCollect(DetailApi.getFavorite(picId));
                    else collectPic(picId);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.imag_head:
            case R.id.user_nick:
                if (currentDetail != null) {
                    UserNavigator.openUserPage(this, 1, "" + currentDetail.getUserid
                            (), currentDetail.getUsername());
                }
                break;
            case R.id.prise_img:
                togglePraise();
                break;
            case R.id.tv_report_one:
                // The three report options send types 1 to 3 for the comment the view marked as
                // selected, then close the popup.
                reportComment(1, "" + view.selectedComment.getCommentid());
                view.popupDialog.dismiss();
                break;
            case R.id.tv_report_two:
                reportComment(2, "" + view.selectedComment.getCommentid());
                view.popupDialog.dismiss();
                break;
            case R.id.tv_report_three:
                reportComment(3, "" + view.selectedComment.getCommentid());
                view.popupDialog.dismiss();
                break;
            case R.id.tv_report_cancle:
                view.popupDialog.dismiss();
                break;
            case R.id.user_follow_tv:
                toggleFollow();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The same result code and extras are returned here and in onDismiss.
        setResult(1, resultIntent);
        super.onBackPressed();
    }


    @Override
    public void onFocusGained(int state) {
        // The overlays change only while the comment editor really holds focus; losing focus
        // restores them unconditionally.
        if (view.hasCommentFocus) {
            view.mDetailShadowView.setClickable(false);
            view.commentSheet.setDragEnabled(false);
            view.mCommentShadowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusLost() {
        view.mDetailShadowView.setClickable(true);
        view.commentSheet.setDragEnabled(true);
        view.mCommentShadowView.setVisibility(View.GONE);
        view.restoreCommentHint();
    }

    @Override
    public void onDragCancel() {
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragProgress(float alpha) {
        Logger.debug("alpha_change", "" + alpha);
        // Any drag progress other than exactly 1.0 switches to full screen, so the chrome returns
        // only when the drag settles back.
        view.setFullScreen(alpha != 1.0f);
    }

    @Override
    public void onDismiss() {
        setResult(1, resultIntent);
        finish();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Each tap on the photo toggles full-screen mode.
        if (this.view.fullScreen) {
            this.view.setFullScreen(false);
        } else this.view.setFullScreen(true);
    }

    public void onShareSuccess() {

    }

    @Override
    public void onShare() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Sharing waits for the storage permission; request code 153 marks this request.
        requestAppPermissions(permissions, 153);
    }

    @Override
    public void onPermissionGranted(int permsRequestCode) {
        super.onPermissionGranted(permsRequestCode);
        // Sharing goes ahead only when external storage is mounted; otherwise the helper shows its
        // no-sdcard tip.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            shareHelper.doShare();
        } else {
            shareHelper.showNoSdcardTip();
        }
    }

    @Override
    public void onPermissionDenied(int permsRequestCode) {
        super.onPermissionDenied(permsRequestCode);
    }


    /**
     * 分享
     */
    private void share() {
        ImgDetail currentDetail = detailArray.get(currentPosition);
        // Example: with picId "42" the link is the two URL string resources followed by
        // "42&mweb=1".
        shareUrl = activity.getString
                (R.string.urlhost) + activity.getString
                (R.string.urlpicdetaildb) + picId + "&mweb=1";
        // Nothing is shared until the detail for this position is loaded.
        if (currentDetail != null) {
            shareHelper = new ShareHelper(this, shareUrl);
            if (!TextUtils.isEmpty(currentDetail.getPicurl())) {
                shareHelper.setImageUrl(currentDetail.getPicurl());
            }
            shareHelper.setListener(this);
            shareHelper.setTitle(currentDetail.getPicname() + "");
            shareHelper.setContent("原来照片还可以卖钱，手机示例应用，让您的照片赚钱");
            shareHelper.share();
        }
    }

}
