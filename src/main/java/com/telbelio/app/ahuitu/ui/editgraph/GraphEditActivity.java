/*
 * Drives the screen for editing an image-and-text post whose pictures live in one list, with a
 * cover entry at index 0 and the pictures after it. start() puts the pictures into a static
 * holder, and readArguments then takes them and inserts or adopts the cover, so it must run before
 * afterCreate binds the list to the adapter. Bus events, item clicks and pager callbacks change
 * the list on the main thread. Drafts go to the local database keyed by the cover's flag time, and
 * publishing or updating goes through the network helpers. Every exit path ends in finishEditing,
 * which navigates only when told the work was saved.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import io.reactivex.functions.Predicate;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.LabelBean;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfoDao;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiClient;
import com.telbelio.app.ahuitu.net.expand.ResponseCallback;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.ui.editgraph.pager.GraphPager;
import com.telbelio.app.ahuitu.ui.editgraph.preview.PreImgTextActivity;
import com.telbelio.app.ahuitu.ui.editpic.InputValidator;
import com.telbelio.app.ahuitu.ui.works.pic.uploaded.PicVerifyFactory;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.util.JsonUtils;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.UserNavigator;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.BusEvent2;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.util.LogHelper.Logger;
import com.telbelio.app.ahuitu.widget.TagGroup;
import com.telbelio.app.ahuitu.widget.dialog.ImageSortDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 图文编辑页面
 */


public class GraphEditActivity extends ActivityPresenter<GraphEditView> implements View.OnClickListener, com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener, GraphPager.Callback, EditPageHelper.FocusListener, ImageSortDialog.TagWidgetListener {

    /**
     * Holds the cover entry at index 0 once readArguments has a non-empty list, followed by
     * pictures in display order. Many methods use subList(1, ...) to skip the cover and treat
     * size() == 1 as "cover only".
     */
    private ArrayList<MediaInfo> mediaList = new ArrayList<>();

    /**
     * Copied, together with subjectName, into the cover that readArguments creates when the
     * incoming list has none.
     */
    private long subjectId;
    private String subjectName;
    private CoverMediaInfo coverInfo;
    /**
     * Set only by focus changes at adapter position 2 and read by onFocusGained to decide whether
     * to reopen the keyword panel.
     */
    private boolean titleFocused = false;

    /**
     * True only when the incoming list already began with a CoverMediaInfo and reject_edit was
     * false. It decides whether stored database rows are deleted on discard or delete, and whether
     * leaving without saving still navigates.
     */
    private boolean saveLocally = false;
    /**
     * Becomes true after a parsed publish response and selects 202 instead of 201 as the
     * navigation argument in finishEditing.
     */
    private boolean published = false;
    /**
     * When true, publish sends an update request instead of a new post, a user draft save also
     * requests deletion of the remote graphic, and saveLocally stays false.
     */
    private boolean rejectEdit = false;

    // 跨 Activity 传递待编辑的图片列表，取出后即清空
    private enum PendingMediaHolder {
        /**
         * A single-slot static holder for the list passed between activities. It keeps a reference
         * to the list, not a copy, and a second start() before the first read replaces the pending
         * list.
         */
        INSTANCE;
        private ArrayList<MediaInfo> mediaList;
        /**
         * Checks only for null, so an empty list still counts as pending.
         */
        public static boolean hasPending() {
            return INSTANCE.mediaList != null;
        }

        public static void setPending(ArrayList<MediaInfo> mediaList) {
            INSTANCE.mediaList = mediaList;
        }

        /**
         * Clears the slot as it returns the list, so a later instance reading arguments finds
         * nothing and keeps its initial empty list.
         */
        public static ArrayList<MediaInfo> takePending() {
            ArrayList<MediaInfo> media = INSTANCE.mediaList;
            INSTANCE.mediaList = null;
            return media;
        }
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        subjectId = getIntent().getLongExtra("subjectID", 0);
        subjectName = getIntent().getStringExtra("subjectName");
        rejectEdit = getIntent().getBooleanExtra("reject_edit", false);
        // Example: a pending list [A, B] has no cover, so it becomes [newCover, A, B] with size 3.
        // A list starting with a CoverMediaInfo is a reopened draft or edit and keeps that cover.
        // If the list is empty, coverInfo stays null.
        if (PendingMediaHolder.hasPending()) {
            mediaList = PendingMediaHolder.takePending();
            if (mediaList != null && mediaList.size() > 0) {
                if (mediaList.get(0) instanceof CoverMediaInfo) {
                    coverInfo = (CoverMediaInfo) mediaList.get(0);
                    saveLocally = !rejectEdit;
                } else {
                    coverInfo = new CoverMediaInfo();
                    // The flag time becomes the category key that saveDraft and discardChanges use
                    // to find this post's picture rows in the database.
                    coverInfo.setFlagTime(TimeZoneUtil.getDateTime());
                    coverInfo.setSubjectid(subjectId);
                    coverInfo.setSubjectname(subjectName);
                    mediaList.add(0, coverInfo);
                }
            }
        }
    }


    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The adapter gets the same list instance, so in-place changes made elsewhere show up once
        // the view is told to refresh.
        this.view.setupAdapter(mediaList, this, this);
        subscribeEvents();
        this.view.helper.setFocusListener(this);
        this.view.mLabelTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                view.setKeyWord(tag);
            }
        });
    }

    private void subscribeEvents() {
        // Bus events pass through isValid and are observed on the main thread, so every change to
        // mediaList from here happens on the UI thread. Code 678 appends pictures, 234 refreshes
        // one row, 345 calls setCover, and any other code is ignored.
        addDisposable(EventBus.getInstance().toObservable(BusEvent2.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(new Predicate() {
            @Override
            public boolean test(Object o) throws Exception {
                return matches((BusEvent2) o);
            }

            public boolean matches(BusEvent2 busEvent2) {
                return busEvent2.isValid();
            }
        }).subscribe(new io.reactivex.functions.Consumer<BusEvent2>() {
            @Override
            public void accept(BusEvent2 mediaInfoBusEvent) {
                //添加图片
                if (mediaInfoBusEvent.getCode() == 678) {
                    // New pictures go to the end, after the cover and any existing pictures.
                    mediaList.addAll(mediaInfoBusEvent.getList());
                    view.updateMedia(mediaList);
                } else if (mediaInfoBusEvent.getCode() == 234) {//上传进度
                    if (mediaList.size() > 0) {
                        if (view != null) {
                            MediaInfo mediaInfo = (MediaInfo) mediaInfoBusEvent.getData();
                            // The position comes from matching the event's object inside mediaList
                            // and is handed to the adapter unchanged.
                            int fNumberPos = GraphEditHelper.indexOf(mediaList, mediaInfo);
                            view.adapter.updateItem((MediaInfo) mediaInfoBusEvent.getData(), fNumberPos);
                        }
                    }
                } else if (mediaInfoBusEvent.getCode() == 345) {
                    //封面
                    if (mediaList.size() > 0) {
                        if (view != null) {
                            MediaInfo mediaInfo = (MediaInfo) mediaInfoBusEvent.getData();
                            setCover(mediaInfo);
                        }
                    }
                }
            }
        })




        );
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_layout://添加图片
                openAlbum();
                break;
            case R.id.sorted_layout://多图排序
                // An endIndex of 0 means no uploaded picture follows the cover, so no dialog
                // opens. Example: endIndex 3 gives subList(1, 4), the pictures at positions 1 to
                // 3. This sublist is a view backed by mediaList, not a copy.
                int endIndex = GraphEditHelper.lastUploadedIndex(mediaList);
                if (endIndex != 0) {
                    view.showSortDialog(mediaList.subList(1, endIndex + 1), this, 1);
                }
                break;
            case R.id.edit_cancle:
                view.tipDialog.dismiss();
                break;
            case R.id.edit_unsave_tv:
                GlobalParam.getInstance().trimMediaList();
                discardChanges();
                break;
                //退出
            case R.id.pic_title_cancle:
                confirmExit();
                break;
            //发布
            case R.id.pic_title_submit:
              publish();
                break;
            //预览
            case R.id.view_temp_layout:
                // Preview needs at least one picture besides the cover, so size() must be 2 or
                // more.
                if (mediaList != null && mediaList.size() != 0 && mediaList.size() != 1) {
                    PreImgTextActivity.launch(this, mediaList);
                }
                break;
            //保存草稿
            case R.id.save_draft_box:
                GlobalParam.getInstance().trimMediaList();
                // Passing true marks the saved record as a user draft and stamps its create time.
                saveDraft(true);
                break;
        }
    }


    /**
     * 在退出编辑页面前询问用户要不要保存草稿
     */
    private void confirmExit() {
        // With nothing but the cover, no prompt is shown. A previously stored draft is deleted,
        // and the page closes, navigating only if it was a stored draft. Otherwise the tip dialog
        // opens with this activity as its click listener, so its buttons land in onClick.
        if (mediaList == null || mediaList.size() == 0 || mediaList.size() == 1) {
            if (saveLocally && coverInfo != null) {
                GraphEditHelper.deleteDraft(coverInfo);
            }
            finishEditing(saveLocally);
         } else {
            view.showTipDialog(this);

        }
    }
    /**
     * 设置封面
     */
    private void setCover(MediaInfo mediaInfo) {
        // Marks the picture as uploaded (1000) before its index is looked up.
        mediaInfo.m_ipercent = 1000;
        int index = GraphEditHelper.indexOf(mediaList, mediaInfo);
        //如果之前没有封面
       if (coverInfo.getCoverapicid() == 0) {
           coverInfo.setPicurl(mediaInfo.m_fullFilename);
           coverInfo.setCoverapicid(Long.parseLong(mediaInfo.m_apicid));
           mediaList.set(0, coverInfo);
            mediaList.get(index).m_cover = true;
            view.adapter.notifyItemChanged(0);
       }
        // These fields are copied onto the list's own entry found by indexOf, so the row updates
        // even when the event carries a separate object. The category id ties the picture to this
        // post's flag time.
        mediaList.get(index).m_ipercent = 1000;
        mediaList.get(index).m_strfnumber = mediaInfo.m_strfnumber;
        mediaList.get(index).m_apicid = mediaInfo.m_apicid;
        mediaList.get(index).setM_categoryid(coverInfo.getFlagTime());
        if (view != null) {
            view.adapter.updateItem(mediaInfo, index);
        }
    }


    /**
     * 发布
     */
    private void publish() {
        // The checks run in order and each failure stops with feedback: at least one picture, a
        // chosen cover, a title, a description, every picture uploaded, then keywords. Example:
        // size 4 with lastUploadedIndex 2 means position 3 is unfinished, so the "unfinished
        // upload" toast appears.
        if (mediaList == null || mediaList.size() < 2) {
            ToastUtil.show(this, "请添加图片后再发布");
            return;
        }
        if (mediaList.get(0) instanceof CoverMediaInfo) {
            coverInfo = (CoverMediaInfo) mediaList.get(0);
            if (coverInfo.getCoverapicid() == 0) {
                ToastUtil.show(this, "请选择封面");
                return;
            }
            if (!InputValidator.validateTitle(coverInfo.getTitle(), this, "", true)) {
                return;
            }
            if (!InputValidator.validateDesc(coverInfo.getDesc(), this, true)) {
                return;
            }
            int endIndex = GraphEditHelper.lastUploadedIndex(mediaList);
            if (endIndex != mediaList.size() - 1) {
                ToastUtil.show(this, "有未上传完成的图片");
                return;
            }
            if (!InputValidator.validateCoverKeys(coverInfo.getKw(), this, "", true)) {
                return;
            }
            // Only the pictures after index 0 are serialized; a null array aborts with a toast.
            JSONArray array = GraphEditHelper.toJsonArray(mediaList.subList(1, mediaList.size()));
            if (array == null) {
                ToastUtil.show(this, "params error");
                return;
            }
            if (mediaList.get(0) instanceof CoverMediaInfo) {
                // A new post and an edited post use different bodies and endpoints but handle
                // results the same way. Loading shows on subscribe and hides on both paths, and a
                // response goes to handlePublishResult.
                if (!rejectEdit) {
                    String body = GraphEditHelper.buildPublishBody(coverInfo, array);
                    Logger.d("mmmm", "Body =" + body);
                    addDisposable(GraphEditHelper.publishGraphic(body)
                            .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                @Override
                                public void accept(io.reactivex.disposables.Disposable disposable) {
                                    showLoading(null);

                                }
                            }).subscribe(new ResponseCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    hideLoading();
                                    handlePublishResult(response);
                                }
                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    hideLoading();
                                    ToastUtil.show(GraphEditActivity.this, "很遗憾，上传失败");

                                }
                            }));
                } else {
                    String body = GraphEditHelper.buildEditBody(coverInfo, array);
                    Logger.d("mmmm", "Body =" + body);
                    addDisposable(GraphEditHelper.updateGraphic(body)
                            .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                                @Override
                                public void accept(io.reactivex.disposables.Disposable disposable) {
                                    showLoading(null);

                                }
                            }).subscribe(new ResponseCallback<String>() {
                                @Override
                                public void onResponse(String response) {
                                    hideLoading();
                                    handlePublishResult(response);
                                }
                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    hideLoading();
                                    ToastUtil.show(GraphEditActivity.this, "很遗憾，上传失败");
                                }
                            }));
                }
            }
        }
    }

    private void handlePublishResult(String response) {
        Logger.d("mmmm", response);
        // The result must have at least two elements: [0] is parsed as the numeric graphic id and
        // also stored as the flag time, and [1] is the release time. Any shorter or null result
        // just closes the page without navigating.
        String[] idTime = GraphEditHelper.parsePublishResult(response);
        if (idTime != null && idTime.length > 1) {
            coverInfo.setGraphicid(Long.valueOf(idTime[0]));
            coverInfo.setFlagTime(idTime[0]);
            coverInfo.setReleasetime(idTime[1]);
            coverInfo.setInsertTime("" + TimeZoneUtil.getDateTime());
            coverInfo.setPubished(true);
            coverInfo.setState(0);
            published = true;
            // Persists the post as a non-draft and then navigates, with published already true so
            // the argument is 202.
            saveDraft(false);
        } else {
            finish();
        }

    }

    /**
     * 保存草稿
     */
    private void saveDraft(boolean isUserSave){
        // An empty list, or one holding only the cover entry, stores nothing, but the page still
        // closes and navigates as saved.
        if (mediaList != null && mediaList.size() > 1) {
            if (isUserSave) {
                coverInfo.setCreatetime(TimeZoneUtil.getDateTime());
                // The remote deletion is started and not awaited; the page closes at the end of
                // this method whatever the outcome.
                if (rejectEdit) {
                    deleteGraphic("" + coverInfo.getGraphicid());
                }
            }
            coverInfo.setInsertTime(TimeZoneUtil.getDateTime());

            coverInfo.setDraft(isUserSave);
            coverInfo.setState(0);
            // Uploaded entries in the whole list, index 0 included, get the flag-time category and
            // sequential sortedIDs from 1. Example: [cover, A(1000), B(500), C(1000)] gives A = 1
            // and C = 2, and B is left unchanged.
            int endindex = GraphEditHelper.lastUploadedIndex(mediaList);
            String flagTome = "" + coverInfo.getFlagTime();
            if (endindex != 0) {
                int index = 1;
                for (MediaInfo media : mediaList) {
                    if (media.m_ipercent == 1000) {
                        media.m_categoryid = flagTome;
                        media.sortedID = index;
                        index++;
                    }
                }
                // Rows already stored under this category are removed before the new ones are
                // inserted, so pictures dropped since the last save do not linger.
                List<MediaInfo> exist = DaoManager.getInstance().getDaoSession().getMediaInfoDao().queryBuilder().where(MediaInfoDao.Properties.M_categoryid.eq(flagTome)).list();
                if (exist != null) {
                    DaoManager.getInstance().getDaoSession().getMediaInfoDao().deleteInTx(exist);
                }
                DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().insertOrReplace(coverInfo);
                // Stores positions 1 through endindex, the same range as the sort dialog.
                DaoManager.getInstance().getDaoSession().getMediaInfoDao().insertOrReplaceInTx(mediaList.subList(1, endindex + 1));
            }
        }
        // Runs even when nothing was stored, so closing always counts as saved for navigation.
        finishEditing(true);
    }

    /**
     * 删除作品，再处理发布结果
     */
    private void deleteGraphicAndApply(String graphId, final String response) {
        // The publish response is handled only after the deletion succeeds. On error only the
        // loading indicator is hidden, and the response is dropped.
        addDisposable(GraphEditHelper.requestDeleteGraphic("" + graphId)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showLoading(null);

                    }
                }).subscribe(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger.d("delete_collect", s);
                        handlePublishResult(response);
                        hideLoading();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                    }
                })
        );
    }

    /**
     * 删除作品
     */
    private void deleteGraphic(String gid) {
        // The response is only logged; success and failure both just hide the loading indicator.
        addDisposable(GraphEditHelper.requestDeleteGraphic("" + gid)
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) {
                        showLoading(null);

                    }
                }).subscribe(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String s) {
                        Logger.d("delete_collect", s);
                        hideLoading();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                    }
                })

        );
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del_img_view://删除
                // Position 0 is the cover and is ignored inside deleteMedia.
                deleteMedia(position);
                break;
            case R.id.cover_infos_tv:
                //图片信息,查看图片排序详情
                int endIndex = GraphEditHelper.lastUploadedIndex(mediaList);
                if (endIndex != 0) {
                    // Same range as the sort button, but mode 0 instead of 1.
                    this.view.showSortDialog(mediaList.subList(1, endIndex + 1), this, 0);
                }
                break;
        }
    }

    @Override
    public void onItemFocusChanged(View v, boolean hasFocus, int hasFocusPos) {
        // Focus at position 2 is the title row. On gain with an empty title, the keyword panel
        // shows in one state; with text, it shows another and searches for keywords; on loss, the
        // panel hides.
        if (hasFocusPos == 2) {
            titleFocused = hasFocus;
            if (hasFocus) {
                View titleView = view.getTitleEditText();
                if (titleView != null && titleView instanceof EditText) {
                    String key = ((EditText) titleView).getText().toString();
                    view.setKeyWordsVisible(true);
                    if (key == null || key.length() == 0) {
                        view.updateKeyWordState(false, true, true);
                    } else {
                        view.updateKeyWordState(true, false, true);
                        searchKeywords(key);
                    }
                }
            } else {
                view.setKeyWordsVisible(false);
            }
        }
    }

    /**
     * 删除图片
     */
    private void deleteMedia(int adapterPosition) {
        // Out-of-range positions and the cover are ignored. Uploaded entries (1000) need a server
        // delete, not-started entries (0) are removed only locally and from GlobalParam, and any
        // other percentage, an upload in progress, is left alone.
        if (mediaList != null && mediaList.size() > adapterPosition && adapterPosition != 0) {
            MediaInfo mediaInfo = mediaList.get(adapterPosition);
            if (mediaInfo.m_ipercent == 1000) {//已经上传
                deleteUploadedPic(mediaInfo, adapterPosition);
            } else if (mediaInfo.m_ipercent == 0) {
                mediaList.remove(mediaInfo);
                GlobalParam.getInstance().removeMediaInfo(mediaInfo);
                view.refreshPager(true, adapterPosition);
            }


        }
    }

    private void deleteUploadedPic(final MediaInfo mediaInfo, final int adapterPosition) {
        // The local row is deleted before the server call and stays deleted even if the server
        // refuses; exceptions from this step are ignored.
        if (saveLocally) {
            try {
                DaoManager.getInstance().getDaoSession().getMediaInfoDao().delete(mediaInfo);
            } catch (Exception e) {

            }
        }
        addDisposable(PicVerifyFactory.deletePic(GraphEditHelper.buildDeleteParams(mediaInfo.m_strfnumber))
                .subscribe(new ResponseCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.d("ddd", response);
                        // Only an "OK" status removes the PicVerify row and the list entry,
                        // recomputes the cover and refreshes the pager. Any other status shows a
                        // toast and leaves the list as it was.
                        if ("OK".equals(PicVerifyFactory.parseStatus(response))) {
                            PicVerify pv = GraphEditHelper.findPicVerify(mediaInfo.m_strfnumber);
                            if (pv != null) {
                                DaoManager.getInstance().getDaoSession().getPicVerifyDao().delete(pv);
                            }
                            mediaList.remove(mediaInfo);
                            updateCover(mediaInfo);
                            view.refreshPager(true, adapterPosition);
                        } else {
                            ToastUtil.show(GraphEditActivity.this, R.string.str_delete_error);
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        ToastUtil.show(GraphEditActivity.this, "delete error");
                    }
                })
        );
    }

    private void updateCover(MediaInfo mediaInfo) {
        // Runs after the entry is removed. Example: deleting the cover picture A from [cover, A,
        // B] leaves [cover, B]. If B is uploaded, it becomes the cover; if not, the cover is
        // cleared so publish will ask for one. A list holding only the cover always clears it.
        if (mediaList.size() == 1) {
            coverInfo.setPicurl("");
            coverInfo.setCoverapicid(0L);
            mediaList.set(0, coverInfo);
        } else {
            if (mediaInfo.m_cover) {
                if (mediaList.get(1).m_ipercent == 1000) {
                    coverInfo.setPicurl(mediaList.get(1).m_fullFilename);
                    coverInfo.setCoverapicid(Long.parseLong(mediaList.get(1).m_apicid));
                    mediaList.get(1).m_cover = true;
                    mediaList.set(0, coverInfo);
                } else {
                    coverInfo.setPicurl("");
                    coverInfo.setCoverapicid(0L);
                    mediaList.set(0, coverInfo);
                }
            }
        }
    }



    @Override
    public void onMediaChanged(boolean hasMediaDeleted) {
        if (view != null) {
            if (hasMediaDeleted) {
                MediaInfo mbm = findCoverMedia();
                if (mbm != null) {
                    coverInfo.setPicurl(mbm.m_fullFilename);
                    if (mbm.m_apicid != null) {
                        coverInfo.setCoverapicid(Long.parseLong(mbm.m_apicid));
                    }
                    mediaList.set(0, coverInfo);
                }
            }
            this.view.updateMedia(mediaList);
        }
    }

    private MediaInfo findCoverMedia() {
        // Starts at 1 to skip the cover entry and returns the first flagged picture, or null if
        // none is flagged.
        for (int i = 1; i < mediaList.size(); i++) {
            if (mediaList.get(i).m_cover) {
                return mediaList.get(i);
            }
        }
        return null;
    }

    /**
     * 添加图片，打开相册
     */
    private void openAlbum() {
        // Tells the album how many pictures are already chosen, leaving out the cover. Example:
        // size 5 sends 4. Nothing opens while the list is empty.
        if (mediaList != null && mediaList.size() > 0) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, AlbumActivity.class);
            bundle.putInt("PIC_SELECTED_COUNT", mediaList.size() - 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, 400);
        }
    }

    /**
     * The list goes through the static holder, not the Intent, and must be set before
     * startActivity so the new instance can take it in readArguments. The newGraph argument is
     * stored as the reject_edit extra.
     */
    public static void start(Activity ctx, ArrayList<MediaInfo> trimList, long subjectId, String subjectName, boolean newGraph) {
        Intent intent = new Intent(ctx, GraphEditActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("reject_edit", newGraph);
        PendingMediaHolder.setPending(trimList);
        ctx.startActivity(intent);
    }

    @Override
    public void onFocusGained(int i) {
        // Runs the same title-keyword logic as onItemFocusChanged, but only while the title row is
        // recorded as focused.
        if (titleFocused) {
            View titleView = view.getTitleEditText();
            if (titleView != null && titleView instanceof EditText) {
                String key = ((EditText) titleView).getText().toString();
                view.setKeyWordsVisible(true);
                if (key == null || key.length() == 0) {
                    view.updateKeyWordState(false, true, true);
                } else {
                    view.updateKeyWordState(true, false, true);
                    searchKeywords(key);
                }
            }
        }
    }

    @Override
    public void onFocusLost() {
        // Hides the keyword panel no matter which field lost focus.
        view.setKeyWordsVisible(false);
    }

    /**
     * 搜索对应标签
     */
    private void searchKeywords(String key) {
        // A successful response goes to showLabels as JSON. A failure passes an empty string to
        // showLabels instead of a response.
        addDisposable(ApiClient.requestKeywords(key).subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String s) {
                Logger.d("key_words", s);
                showLabels(s);
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                showLabels("");
            }
        }));

    }

    /**
     * 解析数据并显示标签
     */
    private void showLabels(String s) {
        List<String> labels = new ArrayList<>();
        // If parsing throws, labels keeps the empty list set above. A null from getWords is also
        // treated as empty by the check below.
        try {
            labels = JsonUtils.fromJson(s, LabelBean.class).getWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (labels == null || labels.size() == 0) {
            view.updateKeyWordState(true, true, true);
        } else {
            view.updateKeyWordState(true, false, false);
            // At most 15 tags are shown. Example: 20 words shows words 0 to 14.
            if (labels.size() > 15) {
                this.view.mLabelTagGroup.setTags(labels.subList(0, 15));
            } else {
                this.view.mLabelTagGroup.setTags(labels);
            }
        }
    }

    private void discardChanges() {

        // A stored draft's picture rows, found by the flag-time category, and its cover row are
        // deleted before any server work, so they are gone even if the server delete later fails.
        if (saveLocally) {
            List<MediaInfo> saved = DaoManager.getInstance().getDaoSession().getMediaInfoDao().queryBuilder()
                    .where(MediaInfoDao.Properties.M_categoryid.eq(coverInfo.getFlagTime())).list();
            if (saved != null) {
                DaoManager.getInstance().getDaoSession().getMediaInfoDao().deleteInTx(saved);
            }
            DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().delete(coverInfo);
        }
        //已全部删除，没有上传图片
        if (mediaList.size() == 1) {
            finishEditing(saveLocally);
        } else {
            // Only positions 1 through len are sent for batch deletion. The local PicVerify rows
            // are removed only on an "OK" status, but the page closes after any response. A
            // network error only shows a toast, and the page stays open.
            final int len = GraphEditHelper.lastUploadedIndex(mediaList);
            if (len != 0) {
                final List<MediaInfo> uploaded = mediaList.subList(1, len + 1);
                String params = GraphEditHelper.buildBatchDeleteParams(uploaded);
                Logger.d("ddd", "body =" + params);
                addDisposable(PicVerifyFactory.deletePics(params)
                        .doOnNext(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                if ("OK".equals(PicVerifyFactory.parseStatus(s))) {
                                    deletePicVerifies(uploaded);
                                }
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                Logger.d("bbb", "" + s);
                                finishEditing(saveLocally);
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.show(GraphEditActivity.this, R.string.str_delete_error);
                            }
                        })
                );
            } else {
                finishEditing(saveLocally);
            }
        }
    }

    private void deletePicVerifies(List<MediaInfo> list) {
        // Pictures without a matching PicVerify are skipped. The rest are deleted in one
        // transaction, and there is no database call when none match.
        List<PicVerify> pvs = new ArrayList<>();
        for (MediaInfo m : list) {
            PicVerify pv = GraphEditHelper.findPicVerify(m.m_strfnumber);
            if (pv != null) {
                pvs.add(pv);
            }
        }
        if (pvs.size() != 0) {
            DaoManager.getInstance().getDaoSession().getPicVerifyDao().deleteInTx(pvs);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result with code 501 runs publish and its full
        // validation chain.
        if (resultCode == 501) {
            publish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through confirmExit, so it never closes the page
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishEditing(boolean saved) {
        Logger.d("published >>", "" + published);
        // Navigation happens only for saved exits, with argument 202 after a publish and 201
        // otherwise; the activity finishes in every case.
        if(saved) {
            UserNavigator.navigate(this, -101, published ? 202 : 201);
        }
        finish();
    }

}
