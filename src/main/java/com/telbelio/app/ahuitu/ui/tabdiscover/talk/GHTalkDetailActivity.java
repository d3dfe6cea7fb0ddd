/*
 * Hosts the hot-topic detail screen. On creation it gets the topic in one of two ways: it fetches
 * the topic by the "hot_talk_id" extra, or it reads the serialized "hottalk" extra. It stores the
 * topic in talk and asks the view to bind it. Tapping the join button shows an action sheet, and
 * confirming it opens the album picker with the topic's id and title.
 */
package com.telbelio.app.ahuitu.ui.tabdiscover.talk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.reactivex.disposables.Disposable;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.HotTalk;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.album.AlbumActivity;
import com.telbelio.app.ahuitu.ui.detail.DetailApi;
import com.telbelio.app.ahuitu.util.ActionSheet;

/**
 * 热门话题
 *
 */

public class GHTalkDetailActivity extends ActivityPresenter<GHTalkDetailView>
        implements View.OnClickListener , IIgnoreAutoTrace {


    /**
     * Null until loaded or read from the intent; the view checks it before filling the header, and
     * openAlbum returns early while it is null.
     */
    public HotTalk talk;

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // A missing extra gives 0, which falls through to the serialized topic in the intent.
        int hotTalkID = getIntent().getIntExtra("hot_talk_id",0);
        if(hotTalkID!=0){
            loadTalk(hotTalkID);
        }else{
            talk = (HotTalk)getIntent().getSerializableExtra("hottalk");
            view.bindTalkInfo();
        }

    }

    private void loadTalk(int hotTalkID) {
        DetailApi.getTalk(""+hotTalkID)
                .subscribe(new ResponseObserver<HotTalk>() {
                    @Override
                    public void handleResponse(HotTalk talk) {
                        // The response can arrive after the view is gone, so both the topic and
                        // the view are checked before binding.
                        if(talk!=null&&GHTalkDetailActivity.this.view!=null){
                            GHTalkDetailActivity.this.talk = talk;
                            GHTalkDetailActivity.this.view.bindTalkInfo();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription with the activity ties the request to the
                        // activity's own disposables.
                        GHTalkDetailActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Bind without a talk so the tabs, pager and back handler are still set up.
                        if(GHTalkDetailActivity.this.view!=null){
                            GHTalkDetailActivity.this.view.bindTalkInfo();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.join_launch_tv:
                ActionSheet actionSheet = new ActionSheet(this, new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onConfirm() {
                        // A fresh Bundle is always passed, so openAlbum always attaches the
                        // subject extras.
                        openAlbum(new Bundle());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                actionSheet.show();

                break;

            default:
                break;
        }

    }


    private void openAlbum(Bundle bundle) {
        if(talk==null)
            return;
        Intent intent = new Intent(this,AlbumActivity.class);
        if (bundle != null) {
            bundle.putInt("PIC_SELECTED_COUNT", -101);
            // The album screen receives the topic's id and title as subjectID and subjectName.
            bundle.putLong("subjectID", talk.getId());
            bundle.putString("subjectName", talk.getTitle());
            intent.putExtras(bundle);
        }
        // The album is started with request code 100.
        startActivityForResult(intent, 100);
    }
}
