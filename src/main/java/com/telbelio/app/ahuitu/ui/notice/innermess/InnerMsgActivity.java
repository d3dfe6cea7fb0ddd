/*
 * Drives the site-letter screen: the title bar's right button opens the all-read dialog and its
 * left button closes the screen. loadLetters fetches letters from NoticeApi, keeps only those with
 * sender 0, sorts them by id descending and hands them to the view's showLetters, or calls
 * showLoadError on failure. markLetterRead sends a single read mark to the server and ignores the
 * reply.
 */
package com.telbelio.app.ahuitu.ui.notice.innermess;

import android.os.Bundle;
import android.util.Log;

import com.telbelio.app.ahuitu.baseproject.ActivityPresenter;
import com.telbelio.app.ahuitu.model.bean.Letter;
import com.telbelio.app.ahuitu.net.expand.ResponseObserver;
import com.telbelio.app.ahuitu.ui.notice.NoticeApi;
import com.telbelio.app.ahuitu.widget.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InnerMsgActivity extends ActivityPresenter<InnerMessView> {
  @Override
  public void afterCreate(Bundle savedInstanceState) {
    super.afterCreate(savedInstanceState);
     view.mInnerBarTitle.setMyListener(new TitleView.OnTitleClickListener(){
         @Override
         public void onRightClick() {
             view.showAllReadDialog();
         }

         @Override
         public void onLeftClick() {
             InnerMsgActivity.this.finish();
         }
     });

  }

  /**
   * The view's current list is passed to NoticeApi.fetchLetters, and this activity is given to
   * ResponseObserver. An empty or fully filtered result still reaches showLetters as an empty
   * list, which the view uses to end a running refresh.
   */
  public void loadLetters(List<Letter> letters) {

    NoticeApi.fetchLetters(letters).subscribe(new ResponseObserver<List<Letter>>(this){

      @Override
      public void onSuccess(List<Letter> data) {
          onLetters(data);
      }


      public void onLetters(List<Letter> data) {
            Log.e("innerSUc",data.toString());
          List<Letter> siteLetters = new ArrayList<>();

          for(Letter letter : data){
              // Only sender 0 letters are kept; LetterDetailView requests an avatar only for
              // non-zero senders.
              if(letter.getSender() == 0){
                  siteLetters.add(letter);
              }
          }

          Log.e("msg initRemind",siteLetters.size()+" ");
          if(siteLetters.size()>0){
              Collections.sort(siteLetters, new Comparator() {
                  public int compare(Object o1, Object o2) {
                      return compareLetters((Letter) o1, (Letter) o2);
                  }

                  public int compareLetters(Letter p1, Letter p2) {
                      // A higher id sorts first, so ids 3,9,5 become 9,5,3, matching the view's
                      // newest-first list.
                      if (p1.getId() > p2.getId()) {
                          return -1;
                      }else{
                          return 1;
                      }

                  }
              });
              view.showLetters(siteLetters);

          }else{
              view.showLetters(new ArrayList<Letter>());
              //网络加载信件成功
          }


      }

      @Override
      public void onFailure(int status, String reason) {
          view.showLoadError();
          //网络加载信件失败
      }
    });
  }


  //标记信件已读
  public void markLetterRead(int letterId) {
    // Success and failure are both ignored; the caller updates its local copy without waiting for
    // this call.
    NoticeApi.markRead(letterId).subscribe(new ResponseObserver<String>(this){
      @Override
      public void onSuccess(String data) {
          onMarked(data);
      }

      public void onMarked(String str) {

      }

      @Override
      public void onFailure(int status, String reason) {

      }
    });
  }

}
