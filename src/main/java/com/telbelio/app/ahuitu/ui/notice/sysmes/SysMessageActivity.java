/*
 * Hosts the system message screen: the title's right button opens a mark-all-read dialog and the
 * left button closes the screen. saveMessages fetches messages based on the given list, sorts them
 * by id with the largest first, and hands them to the view. The view still gets an empty list when
 * none come back. markAsRead sends a read request for one message id and does nothing with the
 * reply.
 */
package com.telbelio.app.ahuitu.ui.notice.sysmes;

import android.os.Bundle;

import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.MessageBean;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.notice.NoticeApi;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SysMessageActivity extends ActivityPresenter<SysMessageView> {

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        view.mSysMsgTitle.setMyListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onRightClick() {
                view.showMarkAllReadDialog();
            }

            @Override
            public void onLeftClick() {
                SysMessageActivity.this.finish();
            }
        });
    }

    public void saveMessages(List<MessageBean> messages){
        NoticeApi.fetchNewMessages(messages).subscribe(new ResponseObserver<List<MessageBean>>(this) {
            @Override
            public void onSuccess(List<MessageBean> result) {
                // An empty result still calls appendMessages with an empty list, so every
                // successful reply reaches the view.
                if (result.size()>0){
                if (view!=null) {
                    Collections.sort(result, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareById((MessageBean) o1,(MessageBean) o2);
                        }

                        // newest (largest id) first
                        public int compareById(MessageBean o1, MessageBean o2) {
                            // Example: ids 5, 9, 7 sort to 9, 7, 5.
                            if (o1.getId()>o2.getId()){
                                return -1;
                            }else {
                                return 1;
                            }
                        }
                    });
                    view.appendMessages(result);
                }

            }else {
                    if (view!=null){
                        view.appendMessages(new ArrayList());
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Failures go to showLoadError instead of appendMessages.
                if (view!=null)
                    view.showLoadError();
            }
        });
    }

    public void markAsRead(int id){
    // Both callbacks are empty, so neither success nor failure changes the screen.
    NoticeApi.setMessageRead(id).subscribe(new ResponseObserver<String>(this) {
        @Override
        public void onSuccess(String s) {

        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {

        }
    });
}
}
