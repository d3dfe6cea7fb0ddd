/*
 * Runs the screen that builds an image-and-text work: a list whose slot 0 holds a CoverMediaInfo
 * album record and whose later slots hold pictures. start hands the list over through a static
 * holder, and initData drains that holder once, adding a fresh cover when the list does not
 * already begin with one. Bus events arriving on the main thread append pictures, refresh single
 * items and mark uploads, and the first uploaded picture becomes the default cover. From there the
 * user can preview, pick a cover, add or delete pictures, save a draft to the local database,
 * discard it (deleting local rows and server copies) or submit it after validation. Closing paths
 * go through finishWithResult, which posts a ListChangeEvent.
 */
package com.telbelio.app.ahuitu.ui.plustext;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.base.ActivityPresenter;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.MediaInfoDao;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.LabelApi;
import com.telbelio.app.ahuitu.net.expand.ResultObserver;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.ui.edit.EditFieldUtil;
import com.telbelio.app.ahuitu.ui.edit.bean.LabelBean;
import com.telbelio.app.ahuitu.ui.plustext.pager.ImgTextAdapter;
import com.telbelio.app.ahuitu.ui.plustext.preview.PreImgTextActivity;
import com.telbelio.app.ahuitu.util.EditPageHelper;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;
import com.telbelio.app.ahuitu.util.BusEvent2;
import com.telbelio.app.ahuitu.util.bus.event.ListChangeEvent;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.ToastUtil;
import com.telbelio.app.ahuitu.util.JsonUtils;
import com.telbelio.app.ahuitu.widget.TagGroup;
import com.telbelio.app.ahuitu.widget.dialog.ChooseMediaDialog;
import com.telbelio.app.ahuitu.ui.works.uploaded.UploadApi;
import com.telbelio.app.ahuitu.ui.plustext.MediaListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Every method works on the shared fields mediaList and coverInfo, and every one except initData
 * expects that initData has already run; most of them read pictures starting from index 1.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "WeakerAccess"})
public class ImgPlusTextActivity extends ActivityPresenter<ImgPlusTextView>
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        ImgTextAdapter.OnEditFocusListener, EditPageHelper.FocusListener,
        ChooseMediaDialog.OnChooseListener {

    // A single slot that carries the list from start to the new activity, because the list is not
    // put into the Intent; it is read once in initData.
    private enum PendingMediaHolder {
        INSTANCE;

        /**
         * A null value means nothing is waiting, so setPending(null) also leaves hasPending false.
         */
        private ArrayList<MediaInfo> pending;

        public static boolean hasPending() {
            return INSTANCE.pending != null;
        }

        public static void setPending(ArrayList<MediaInfo> data) {
            INSTANCE.pending = data;
        }

        @SuppressWarnings("unchecked")
        public static ArrayList<MediaInfo> takePending() {
            ArrayList<MediaInfo> data = INSTANCE.pending;
            INSTANCE.pending = null;
            return data;
        }
    }


    // The subject id and name travel as extras under the keys that initData reads back, while the
    // list goes through the holder.
    public static void start(Activity activity, ArrayList<MediaInfo> data, long subjectId, String subjectName) {
        Intent intent = new Intent(activity, ImgPlusTextActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);

        // The holder has to be filled before startActivity, so that initData on the new activity
        // can find the list.
        PendingMediaHolder.setPending(data);
        activity.startActivity(intent);
    }

    // Once initData has run with a non-empty list, index 0 is the cover. If the list passed to
    // start was empty, no cover is added and coverInfo stays null.
    private ArrayList<MediaInfo> mediaList = new ArrayList<>();
    // This is the same object stored at mediaList index 0, so a change made through either
    // reference is seen through both.
    private CoverMediaInfo coverInfo;
    // True only when the list passed in already began with a CoverMediaInfo. It gates the database
    // deletes in handleCancel, deleteMedia and discardDraft.
    private boolean hasCover;
    // Set by onFocusChange for focus events of type 2, and read by onFocusGained to decide whether
    // to show keywords when the keyboard appears.
    private boolean editFocused = false;
    private long subjectId;
    private String subjectName;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Falls back to 0 when the extra is missing.
        subjectId = getIntent().getLongExtra("subjectID", 0);
        subjectName = getIntent().getStringExtra("subjectName");

        if (PendingMediaHolder.hasPending()) {
            mediaList = PendingMediaHolder.takePending();
            if (mediaList != null && mediaList.size() > 0) {
                // A leading CoverMediaInfo is reused as it stands, keeping its stored flagTime and
                // ids.
                if (mediaList.get(0) instanceof CoverMediaInfo) {
                    coverInfo = (CoverMediaInfo) mediaList.get(0);
                    hasCover = true;
                } else {
                    coverInfo = new CoverMediaInfo();
                    // The flagTime links pictures to this cover: saveDraft copies it into each
                    // uploaded picture's m_categoryid, and discardDraft queries stored pictures by
                    // that value.
                    coverInfo.setFlagTime(TimeZoneUtil.getDateTime());
                    coverInfo.setSubjectid(subjectId);
                    coverInfo.setSubjectname(subjectName);
                    // Inserting at 0 shifts the pictures to indexes 1 and up, which matches the
                    // layout the rest of the class expects.
                    mediaList.add(0, coverInfo);
                }
            }
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);

        // The adapter gets mediaList itself, so later changes to the list show once the view is
        // told to update.
        view.setupAdapter(mediaList, this, this);
        loadEvents();
        view.layoutHelper.setFocusListener(this);

        // Tapping a suggested tag hands that tag to the view as a cover keyword.
        view.mLabelTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                view.setCoverKeyword(tag);
            }
        });
    }

    private void loadEvents() {
        // The subscription is registered through addDisposable. Its filter and consumer both run
        // on the main thread, so they can touch mediaList and the view directly.
        io.reactivex.disposables.Disposable updateDis = EventBus.getInstance().toObservable(BusEvent2.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        BusEvent2 busEvent = (BusEvent2) o;
                        // Events for which isValid is false are dropped before the consumer sees
                        // them.
                        return busEvent.isValid();
                    }
                })
                .subscribe(new Consumer<BusEvent2>() {
                    @Override
                    public void accept(BusEvent2 busEvent) throws Exception {
                        // Only three codes are handled: 678 appends a list of pictures, 234
                        // redraws one item and 345 marks an upload. Any other code is ignored.
                        if (busEvent.getCode() == 678) {
                            //pictures added
                            mediaList.addAll(busEvent.getList());
                            view.updateMedia(mediaList);
                        } else if (busEvent.getCode() == 234) {
                            //picture state changed
                            if (mediaList.size() > 0 && view != null) {
                                MediaInfo mediaInfo = (MediaInfo) busEvent.getData();
                                // The item's position comes from MediaListUtil.indexOf on the
                                // current list, and that position is then used for the adapter
                                // update.
                                int index = MediaListUtil.indexOf(mediaList, mediaInfo);
                                view.adapter.updateItem((MediaInfo) busEvent.getData(), index);
                            }
                        } else if (busEvent.getCode() == 345) {
                            //picture uploaded
                            if (mediaList.size() > 0 && view != null) {
                                MediaInfo mediaInfo = (MediaInfo) busEvent.getData();
                                // onPicUploaded sets the item to 1000 and copies its server fields
                                // into the matching entry of the list.
                                onPicUploaded(mediaInfo);
                            }
                        }
                    }
                });

        addDisposable(updateDis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_title_cancle:
                handleCancel();
                break;
            case R.id.pic_title_submit:
                submitWork();
                break;
            case R.id.view_temp_layout:
                // A size of 1 means only the cover is present, so there is nothing to preview yet.
                if (mediaList == null || mediaList.size() == 0 || mediaList.size() == 1) break;
                PreImgTextActivity.start(this, mediaList);
                break;
            case R.id.sorted_layout:
                // The offered range ends at the last picture of the uploaded run. A result of 0
                // means the first picture is not uploaded, and no dialog opens.
                int cnt = lastUploadedIndex();
                if (cnt != 0) {
                    // Only the uploaded items right after the cover are offered, as a view the
                    // dialog edits in place. With [cover, a(1000), b(500), c(1000)], a is offered.
                    view.showChooseDialog(mediaList.subList(1, cnt + 1),
                            this,
                            1);
                }
                break;
            case R.id.add_new_layout:
                openAlbum();
                break;
            case R.id.save_draft_box:
                // Both exit paths stop uploads through GlobalParam before they touch any stored
                // records.
                GlobalParam.getInstance().stopUploads();
                saveDraft(true);
                break;
            case R.id.edit_unsave_tv:
                GlobalParam.getInstance().stopUploads();
                discardDraft();
                break;
            case R.id.edit_cancle:
                // Closes the confirmation dialog that handleCancel opened.
                view.clickDialog.dismiss();
                break;
            default:
                break;
        }
    }

    // With no pictures, any stored cover record is deleted and the screen closes. Otherwise the
    // dialog is shown with this activity as listener, and its button ids are handled in onClick.
    private void handleCancel() {
        if (mediaList == null || mediaList.size() == 0 || mediaList.size() == 1) {
            //no pictures added: drop the stored draft and leave
            if (hasCover && coverInfo != null) {
                MediaListUtil.deleteDraft(coverInfo);
            }
            finishWithResult();
        } else {

            view.showClickDialog(this);
        }

    }

    // flag is true when saving a draft from the dialog and false after a successful submit. Only
    // pictures at 1000 are numbered and stored. If none are uploaded, nothing is written, but the
    // screen still closes. With [cover, a(1000), b(500), c(1000)], a gets sortedID 1 and c gets 2,
    // and both get the cover's flagTime as m_categoryid.
    private void saveDraft(boolean flag) {
        if (mediaList == null || mediaList.size() <= 1) {
            finishWithResult();
            return;
        }

        //saving as draft: update the create time
        if (flag) {
            // Only drafts take a new createtime here. After a submit, handleResponse has already
            // set createtime from the server reply.
            coverInfo.setCreatetime(TimeZoneUtil.getDateTime());
        }
        coverInfo.setDraft(flag);
        //sort the ids;
        int cnt = MediaListUtil.countUploaded(mediaList);
        if (cnt != 0) {
            int id = 1;
            for (MediaInfo info : mediaList) {
                if (info.m_ipercent == 1000) {
                    info.m_categoryid = coverInfo.getFlagTime();
                    info.sortedID = id;
                    ++id;
                }
            }
            //save the coverInfo(album)
            DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().insertOrReplace(coverInfo);

            //save all uploaded media
            DaoManager.getInstance().getDaoSession().getMediaInfoDao().insertOrReplaceInTx(uploadedMedia());

        }
        finishWithResult();
    }

    // Starts at index 1, so the cover never appears in the result, even though it may be a
    // MediaInfo too.
    private List<MediaInfo> uploadedMedia() {
        List<MediaInfo> result = new ArrayList<>();
        for (int i = 1; i < mediaList.size(); ++i) {
            if (mediaList.get(i).m_ipercent == 1000) {
                result.add(mediaList.get(i));
            }
        }
        return result;
    }

    // The last index of the uploaded run right after the cover; 0 when the first picture is not
    // uploaded.
    private int lastUploadedIndex() {
        int end = 0;
        for (int i = 1; i < mediaList.size() && mediaList.get(i).m_ipercent == 1000; ++i) {
            end = i;
        }
        return end;
    }


    // Marks the event's object as uploaded and finds its position with indexOf. While coverapicid
    // is 0, meaning no cover has been chosen, this picture becomes the cover: its file and ids go
    // into coverInfo, it is flagged m_cover, and notifyItemChanged(0) redraws the header.
    // Long.parseLong needs m_apicid to be a decimal number.
    private void onPicUploaded(MediaInfo info) {
        info.m_ipercent = 1000;
        int matchedIndex = MediaListUtil.indexOf(mediaList, info);
        //no cover yet: use this picture as the default cover
        if (coverInfo.getCoverapicid() == 0L) {
            coverInfo.setPicurl(info.m_fullFilename);
            coverInfo.setCoverapicid(Long.parseLong(info.m_apicid));
            mediaList.set(0, coverInfo);

            mediaList.get(matchedIndex).m_cover = true;
            view.adapter.notifyItemChanged(0);
        }
        // The entry at matchedIndex receives the percent, number and id, so the list holds them
        // whichever object the event carried.
        mediaList.get(matchedIndex).m_ipercent = 1000;
        mediaList.get(matchedIndex).m_strfnumber = info.m_strfnumber;
        mediaList.get(matchedIndex).m_apicid = info.m_apicid;
        if (view != null)
            view.adapter.updateItem(info, matchedIndex);
    }


    // Checks run in this order: at least one picture, a chosen cover, the title, the description,
    // every picture uploaded, then the keywords. The first failure stops the submit. The
    // EditFieldUtil checks are given this activity, and when one returns false nothing more
    // happens here.
    private void submitWork() {
        if (mediaList == null || mediaList.size() < 2) {
            ToastUtil.show(this, "请添加图片后再发布");
            return;
        }

        //the first is album;
        if (!(mediaList.get(0) instanceof CoverMediaInfo)) return;
        coverInfo = (CoverMediaInfo) mediaList.get(0);
        if (coverInfo.getCoverapicid() == 0L) {
            ToastUtil.show(this, "请选择封面");
        } else if (!EditFieldUtil.checkTitle(coverInfo.getTitle(), this, "", true)) {
        } else if (!EditFieldUtil.checkDesc(coverInfo.getDesc(), this, true)) {
        } else if (MediaListUtil.countUploaded(mediaList) != mediaList.size() - 1) {
            //some pictures have not finished uploading
            ToastUtil.show(this, "有未上传完成的图片");
        } else if (!EditFieldUtil.checkKeywords(coverInfo.getKw(), this, "", true)) {
        } else {
            //submit
            JSONArray images = MediaListUtil.toImagesJson(mediaList.subList(1, mediaList.size()));
            if (images == null) {
                ToastUtil.show(this, "params error");
            } else if (mediaList.get(0) instanceof CoverMediaInfo) {
                String body = MediaListUtil.buildSubmitBody(coverInfo, images);
                LogUtil.d("mmmm", "Body =" + body);

                MediaListUtil.submit(body)
                        .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                            @Override
                            public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                                // Runs at subscription time, before the request goes out.
                                hideKeywords(null);
                            }
                        })
                        .subscribe(new ResultObserver() {
                                @Override
                                public void onResult(Object result) {
                                    handleResponse((String) result);
                                }

                                public void handleResponse(String result) {

                                    //set the new album attribute such as flagTime and create time
                                    hideLoading();

                                    LogUtil.d("mmmm", result);
                                    // Element 0 is used both as the graphic id, parsed by
                                    // Long.valueOf, and as the new flagTime, and element 1 becomes
                                    // the createtime. With fewer than two elements, nothing is
                                    // saved locally but the screen still closes.
                                    String[] audited = MediaListUtil.parseSubmitResult(result);
                                    if (audited != null && audited.length > 1)
                                    {
                                        coverInfo.setGraphicid(Long.valueOf(audited[0]));
                                        coverInfo.setFlagTime(audited[0]);
                                        coverInfo.setCreatetime(audited[1]);
                                        //save locally
                                        saveDraft(false);
                                    }
                                    finish();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure the loading indicator is hidden and a toast is
                                    // shown, but the screen stays open so the user can submit
                                    // again.
                                    hideLoading();
                                    ToastUtil.show(ImgPlusTextActivity.this, "很遗憾，上传失败");
                                }
                            });
            }

        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.del_img_view:
                deletePic(position);
                break;
            case R.id.cover_infos_tv:
                int cnt = lastUploadedIndex();
                if (cnt != 0) {
                    // Offers the same uploaded run as the sorted_layout button; only the last
                    // argument to showChooseDialog differs.
                    this.view.showChooseDialog(mediaList.subList(1, cnt + 1),
                            this,
                            0);
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onFocusChange(View item, boolean hasFocus, int type) {
        // Focus events of any type other than 2 are ignored. Non-empty title text shows the
        // loading state and requests labels, and empty text shows a different keyword state.
        if (type != 2) return;
        editFocused = hasFocus;
        if (hasFocus) {
            View editText = view.getTitleEditText();
            if (editText != null && editText instanceof EditText) {
                String input = ((EditText) editText).getText().toString();
                view.setKeyWordsVisible(true);

                if (input != null && input.length() != 0) {

                    view.updateKeyWordState(true, false, true);
                    requestLabels(input);
                } else {
                    view.updateKeyWordState(false, true, true);
                }
            }
        } else {
            view.setKeyWordsVisible(false);
        }
    }

    // Position 0 and out-of-range positions are ignored. Uploaded pictures (1000) go through
    // server deletion, pictures at 0 are removed locally and their upload is cancelled, and
    // pictures at any other percent are left untouched.
    private void deletePic(final int position) {
        if (mediaList == null || mediaList.size() <= position) return;
        if (position == 0) return;//do not delete the album
        final MediaInfo info = mediaList.get(position);

        if (info.m_ipercent == 1000) {
            //Media has been uploaded onto the server
            deleteMedia(info, position);
        } else if (info.m_ipercent == 0) {
            // The picture is removed by object, and its old position is then used to refresh the
            // pages.
            mediaList.remove(info);
            GlobalParam.getInstance().cancelUpload(info);
            view.refreshPages(true, position);
        }
    }

    private void deleteMedia(final MediaInfo info, final int position) {
        // The local MediaInfo row is deleted before the server request, and only when the screen
        // began with a stored cover.
        if (hasCover) {
            DaoManager.getInstance().getDaoSession().getMediaInfoDao().delete(info);
        }

        //post delete request
        io.reactivex.disposables.Disposable dis = UploadApi.deletePic(MediaListUtil.toDeleteParam(info.m_strfnumber))
                .subscribe(new ResultObserver() {
                    @Override
                    public void onResult(Object result) {
                        handleResponse((String) result);
                    }

                    public void handleResponse(String result) {
                        LogUtil.d("ddd", result);
                        if ("OK".equals(UploadApi.parseStatus(result))) {

                            //delete the local record
                            PicVerify picData = MediaListUtil.findPicVerify(info.m_strfnumber);
                            if (picData != null) {
                                DaoManager.getInstance().getDaoSession().getPicVerifyDao().delete(picData);
                            }

                            //delete from the MediaList
                            mediaList.remove(info);
                            updateCoverAfterRemove(info);
                            view.refreshPages(true, position);
                        } else {
                            ToastUtil.show(ImgPlusTextActivity.this, R.string.str_delete_error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(ImgPlusTextActivity.this, "delete error");
                    }
                });

        addDisposable(dis);
    }

    // Runs after a removal. With only the cover left, the cover image is cleared. If the removed
    // picture was the cover, the picture now at index 1 takes over when it is uploaded; otherwise
    // the cover is cleared. A cleared coverapicid of 0 lets onPicUploaded choose a new default
    // later.
    private void updateCoverAfterRemove(MediaInfo removedPic) {
        if (mediaList.size() == 1) {
            coverInfo.setPicurl("");
            coverInfo.setCoverapicid(0L);
            mediaList.set(0, coverInfo);
        } else if (removedPic.m_cover) {
            //choose default cover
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


    @Override
    public void onCancel() {

    }

    // When newCover is true, the first picture flagged m_cover supplies the cover image. Its
    // m_apicid is parsed only when it is not null, so a null id keeps the previous coverapicid.
    // The view is redrawn either way.
    @Override
    public void refreshCover(boolean newCover) {
        if (view != null) {
            if (newCover) {
                MediaInfo cover = findCoverMedia();
                if (cover != null) {
                    coverInfo.setPicurl(cover.m_fullFilename);
                    if (cover.m_apicid != null)
                        coverInfo.setCoverapicid(Long.parseLong(cover.m_apicid));
                    mediaList.set(0, coverInfo);
                }
            }
            view.updateMedia(mediaList);
        }
    }

    // Scans from index 1 and returns the first flagged picture, or null when none is flagged.
    private MediaInfo findCoverMedia() {
        for (int i = 1; i < mediaList.size(); ++i) {
            if (mediaList.get(i).m_cover) {
                return mediaList.get(i);
            }
        }
        return null;
    }


    // Passes the number of pictures without the cover, and starts the album with request code 400.
    private void openAlbum() {

        if (mediaList != null
                && mediaList.size() > 0) {
            Bundle extras = new Bundle();

            Intent intent = new Intent(this,
                    AlbumActivity.class);
            //the first in the mediaList is the albumInfo
            extras.putInt("PIC_SELECTED_COUNT", mediaList.size() - 1);
            intent.putExtras(extras);
            startActivityForResult(intent, 400);
        }
    }


    @Override
    public void onFocusGained(int keyboardHeight) {
        //get the text from the title editText
        if (editFocused) {
            View editText = view.getTitleEditText();
            if (editText != null && editText instanceof EditText) {
                String input = ((EditText) editText).getText().toString();
                view.setKeyWordsVisible(true);

                if (input != null && input.length() != 0) {
                    view.updateKeyWordState(true, false, true);
                    requestLabels(input);
                } else {
                    view.updateKeyWordState(false, true, true);
                }
            }
        }
    }

    @Override
    public void onFocusLost() {
        view.setKeyWordsVisible(false);
    }

    // A failed request is turned into showLabels(""), so the view shows the same state it shows
    // for no results.
    private void requestLabels(String input) {
        io.reactivex.disposables.Disposable dis = LabelApi.getLabels(input)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        showLabels(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLabels("");
                    }
                });

        addDisposable(dis);
    }

    // A parse failure leaves the empty list, and a null word list is treated the same way. At most
    // 15 tags are shown: a reply with 20 words shows the first 15.
    private void showLabels(String response) {
        List<String> keywords = new ArrayList<>();
        try {
            LabelBean bean = JsonUtils.fromJson(response, LabelBean.class);
            keywords = bean.getWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (keywords == null || keywords.size() == 0) {
            view.updateKeyWordState(true, true, true);
        } else {

            view.updateKeyWordState(true, false, false);
            if (keywords.size() > 15) {
                view.mLabelTagGroup.setTags(keywords.subList(0, 15));
            } else {
                view.mLabelTagGroup.setTags(keywords);
            }
        }
    }


    // With a stored cover, the picture rows whose m_categoryid equals its flagTime are deleted,
    // and then the cover row. If any pictures are uploaded, the server is asked to delete them
    // too, and the screen closes after any reply. On a request error, a toast is shown and the
    // screen stays open.
    private void discardDraft() {
        if (hasCover) {
            List<MediaInfo> needToDeleted = DaoManager.getInstance().getDaoSession().getMediaInfoDao().queryBuilder()
                    .where(MediaInfoDao.Properties.M_categoryid.eq((Object) coverInfo.getFlagTime()), new org.greenrobot.greendao.query.WhereCondition[0]).list();
            if (needToDeleted != null) {
                DaoManager.getInstance().getDaoSession().getMediaInfoDao().deleteInTx(needToDeleted);
            }
            DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().delete(coverInfo);
        }

        if (mediaList.size() == 1) {
            finishWithResult();
        } else {
            // With [cover, a(1000), b(500)], only a goes into the delete body, and b is left
            // alone.
            int cnt = MediaListUtil.countUploaded(mediaList);
            if (cnt != 0) {
                // Only uploaded items are deleted, as in saveDraft.
                final List<MediaInfo> pics = uploadedMedia();
                String body = MediaListUtil.buildDeleteBody(pics);
                LogUtil.d("ddd", "body =" + body);

                io.reactivex.disposables.Disposable dis = UploadApi.deletePics(body)
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                if ("OK".equals(UploadApi.parseStatus(response))) {
                                    deleteVerifications(pics);
                                }
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                LogUtil.d("bbb", "" + response);
                                finishWithResult();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.show(ImgPlusTextActivity.this, R.string.str_delete_error);
                            }
                        });

                addDisposable(dis);

            } else {
                finishWithResult();
            }
        }
    }

    // Collects the PicVerify rows that exist for each m_strfnumber and deletes them in one
    // transaction, skipping the delete when none are found.
    private void deleteVerifications(List<MediaInfo> pics) {
        List<PicVerify> toDeletePics = new ArrayList<>();
        for (MediaInfo info : pics) {
            PicVerify picData = MediaListUtil.findPicVerify(info.m_strfnumber);
            if (picData != null) {
                toDeletePics.add(picData);
            }
        }
        if (toDeletePics.size() != 0) {
            DaoManager.getInstance().getDaoSession().getPicVerifyDao().deleteInTx(toDeletePics);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //submit media info
        if (resultCode == 501) {
            submitWork();
        }
    }


    // Closes the screen, then posts a ListChangeEvent so that listeners can refresh their lists.
    private void finishWithResult() {
        finish();
        EventBus.getInstance().post(new ListChangeEvent(true, 1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinished = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            isFinished = true;
            handleCancel();
        }
        return isFinished ? isFinished : super.onKeyDown(keyCode, event);
    }

}
