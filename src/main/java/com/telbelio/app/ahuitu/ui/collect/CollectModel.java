/*
 * Supplies the data calls behind the favourites screen: server requests to list the current user's
 * favourites and to delete one, a local database query, and parsers for the server's JSON replies.
 * Both requests are keyed by the session's user id and the global user agent. The database query
 * runs on the io scheduler and delivers its result on the main thread.
 */
package com.telbelio.app.ahuitu.ui.collect;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicFavoriteDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CollectModel extends ApiHelper {

    public static Observable<String> fetchFavoriteIds() {
        // The user id is turned into a string by concatenating it with an empty string.
        return ApiRequests.getFavorite("" + UserSession.getInstance().getUserId(), GlobalParam.getUserAgent());
    }

    public Observable<String> deleteFavorite(String favId) {
        return ApiRequests.deleteFavorite("" + UserSession.getInstance().getUserId(), "", favId, GlobalParam.getUserAgent());
    }

    /**
     * Queries the local favourites table on the io scheduler and emits the result as one list on
     * the main thread.
     */
    public Observable<List<PicFavorite>> loadFavoritesFromDb() {
        return Observable.create(new ObservableOnSubscribe<List<PicFavorite>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PicFavorite>> e) throws Exception {
                List<PicFavorite> favoriteList =
                        DaoManager.getInstance().getDaoSession()
                                .getPicFavoriteDao().queryBuilder()
                                .orderDesc(PicFavoriteDao.Properties.Favid)
                                .list();
                e.onNext(favoriteList);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

   /**
    * Returns the msg field when code is 0 and an empty string otherwise or on a parse error. For
    * example, {"code":0,"msg":"success"} yields "success", while {"code":1,"msg":"x"} yields "".
    */
   public String parseMessage(String json, String tag) {
        LogUtil.debug("parser_coll","" + json);
        JSONObject jsonObject = null;
        String result = "";
        try {
            jsonObject = new JSONObject(json);
            // optInt returns 0 when code is absent, so a reply with no code is treated like code 0
            // and its msg is read.
            int code = jsonObject.optInt("code");
            if (code == 0) {
                result = jsonObject.getString("msg");
            }
            LogUtil.debug("data", jsonObject.toString() + "|" + result);
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Parses a top-level JSON array of favourite objects into PicFavorite beans, returning an
     * empty list when the text is not an array.
     */
    public static List<PicFavorite> parseFavorites(String json) {
        List<PicFavorite> favorites = new ArrayList<>();
        JSONTokener jsonParser = new JSONTokener(json);
        try {
            // A top-level value that is not an array throws ClassCastException, which the catch
            // below turns into an empty result.
            JSONArray results = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonObject = results.optJSONObject(i);
                // Array entries that are not JSON objects are skipped rather than added as empty
                // beans.
                if (jsonObject == null)
                    continue;
                PicFavorite cur = new PicFavorite();
                // Missing keys yield the opt defaults: 0 for favid and picid, "" for the strings,
                // and NaN for picprice.
                cur.setFavid(jsonObject.optLong("favid"));
                cur.setPicname(jsonObject.optString("picname"));
                cur.setPiccode(jsonObject.optString("piccode"));
                cur.setPicurl(jsonObject.optString("picurl"));
                cur.setPicprice(jsonObject.optDouble("picprice"));
                cur.setPicid(jsonObject.optInt("picid"));
                favorites.add(cur);
            }
        } catch (Exception ex) {
        }

        return favorites;
    }

    @Override
    protected Predicate<String> createFilter() {
        return super.createFilter();
    }
}
