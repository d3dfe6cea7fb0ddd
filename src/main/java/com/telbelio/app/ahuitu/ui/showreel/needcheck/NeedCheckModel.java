/*
 * Static helpers for the pending-review list. They read local PicVerify rows whose state is "0" or
 * "1", turn those rows and local MediaInfo lists into AdapterItem lists (type 1 for records, 0 for
 * media), build new state "0" records from MediaInfo, and send single or batch delete requests
 * whose JSON reply parseMessage reads. Database reads and list conversion are subscribed on the io
 * scheduler. queryNeedCheck, toItemsFromVerifies and deleteVerifies deliver on the Android main
 * thread, while toItemsFromMedia has no observeOn. toItemsFromVerifies is built to take an
 * Observable such as the one queryNeedCheck returns.
 */
package com.telbelio.app.ahuitu.ui.showreel.needcheck;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.TimeZoneUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeedCheckModel extends ApiHelper {

    /**
     * Private, so the class is not instantiated and every member is used statically.
     */
    private NeedCheckModel(){
    }

    /**
     * 从数据库获取本地尚未审核的资源
     */
    public static Observable<List<PicVerify>> queryNeedCheck(){
      // Emits the query result once, as one list; the query itself runs on the io thread because
      // of subscribeOn.
      return Observable.create(new ObservableOnSubscribe<List<PicVerify>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PicVerify>> e) throws Exception {
                // State is compared as text, so ascending order puts "0" rows before "1" rows, and
                // within each state the rows are sorted by Pic_code descending.
                e.onNext(DaoManager.getInstance().getDaoSession().getPicVerifyDao().queryBuilder()
                        .whereOr(PicVerifyDao.Properties.State.eq("0"),//加载本地未审核
                                PicVerifyDao.Properties.State.eq("1"))
                        .orderAsc(PicVerifyDao.Properties.State)//先按state排序
                .orderDesc(PicVerifyDao.Properties.Pic_code).build().list());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 将resList 转换成adapterItem格式
     */
    public static Observable<List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem>> toItemsFromVerifies(Observable<List<PicVerify>> ncList){
      // Each emitted record list becomes a new list of type-1 AdapterItems in the same order; an
      // empty record list yields an empty item list.
      return ncList.flatMap(new Function<List<PicVerify>, ObservableSource<List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem>>>() {
          @Override
          public ObservableSource<List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem>> apply(List<PicVerify> picList) throws Exception {
              LogUtil.d("Thread_add_pic",Thread.currentThread().getName());
              List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem> adapterItemList = new ArrayList<>();
              for (int i = 0; i < picList.size(); i++) {
                  adapterItemList.add(new com.telbelio.app.ahuitu.adapter.entity.AdapterItem(1,picList.get(i)));
              }
              // fromArray given a single list emits that whole list as one item rather than its
              // elements.
              return Observable.fromArray(adapterItemList);
          }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 将resList 转换成adapterItem格式
     */
    public static Observable<List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem>> toItemsFromMedia( final List<MediaInfo> mediaList){
        // Wraps the caller's list so the conversion below runs inside the stream on the io
        // scheduler.
        return Observable.create(new ObservableOnSubscribe<List<MediaInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaInfo>> e) throws Exception {
                e.onNext(mediaList);
            }
        }).flatMap(new Function<List<MediaInfo>, ObservableSource<List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem>>>() {
            @Override
            public ObservableSource<List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem>> apply(List<MediaInfo> picList) throws Exception {
                LogUtil.d("Thread_add_upload",Thread.currentThread().getName());
                List<com.telbelio.app.ahuitu.adapter.entity.AdapterItem> adapterItemList = new ArrayList<>();
                // Walks backwards and inserts each item at index 0, so the result keeps mediaList
                // order: for [a,b,c] it inserts c, then b before it, then a, giving [a,b,c].
                for (int i = mediaList.size(); i > 0; i--) {
                    adapterItemList.add(0,new com.telbelio.app.ahuitu.adapter.entity.AdapterItem(0,mediaList.get(i-1)));
                }
                return Observable.fromArray(adapterItemList);
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * 删除指定的审核条目
     *
     */
    public static Observable<String> deleteVerify(String id){
        LogUtil.d("delete_",id);
        // The user id is turned into text by concatenation, and the request Observable from
        // ApiRequests is returned with no scheduler added here.
        return ApiRequests.deletePic(id,""+ UserSession.getInstance().getUserId(),GlobalParam.getUserAgent());
    }
    /**
     * 删除多个审核条目
     *
     */
    public static Observable<String> deleteVerifies(String ids) {
          // The ids string is sent unchanged; the request runs on io and its reply is delivered on
          // the main thread.
          return ApiRequests.getAppApiDefault().batchDeletePics(""+UserSession.getInstance().getUserId(),ids,GlobalParam.getUserAgent())
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

/**
     * MediaInfo转换为PicVerify
     */
    public static PicVerify buildVerify(MediaInfo mediaInfo){
        // m_strfnumber serves as both code and name, and all three URL fields take the full file
        // name.
        String code=mediaInfo.m_strfnumber;
        PicVerify record =new PicVerify();
        record.setPic_adddate(TimeZoneUtil.getDateTime());
        record.setPic_code(code);
        record.setPic_name(code);
        record.setPic_thumburl(mediaInfo.getM_fullFilename());
        record.setPrc_url(mediaInfo.getM_fullFilename());
        record.setOrigin_url(mediaInfo.getM_fullFilename());
        // State "0" is one of the two states queryNeedCheck loads, so a record built here can
        // appear in the pending list once stored.
        record.setState("0");
        return record;
    }

    /**
     * 解析删除结果，code为0时返回msg
     *
     */
    public static String parseMessage(String newResult) {
        LogUtil.d("parser_del",""+ newResult);
        String msg="";
        try {
            JSONObject jsonObject = new JSONObject(newResult);
            // optInt yields 0 when "code" is absent or not numeric. Examples:
            // {"code":0,"msg":"ok"} returns "ok", and {"code":1,"msg":"x"} returns "".
            int code=jsonObject.optInt("code");
            if (code == 0) msg=jsonObject.getString("msg");
            LogUtil.d("data",jsonObject.toString()+"|"+msg);
        } catch (JSONException e) {
        } catch (Exception e){
        }
        // A reply that is not valid JSON, or that has code 0 but no "msg", throws inside the try
        // and leaves msg as the empty string.
        return msg;
    }

    /**
     * bean转换成jsonArray-String
     */
    public static String toCodesJson(ArrayList<PicVerify> list){
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            // Skips records whose code is the literal text "null"; codes "12" and "null" give
            // ["12"].
            if (!"null".equals(list.get(i).getPic_code())){
                jsonArray.put( ""+list.get(i).getPic_code());
            }
        }
        return jsonArray.toString();
    }

}
