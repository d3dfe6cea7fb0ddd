/*
 * Reads the detail screen's intent extras, sends favorite and unfavorite requests for the current
 * user, parses their JSON replies, and looks up PicFavorite rows in the local database by picture
 * id. The activity calls readIntent once, then reads the getters, and uses the request, parse and
 * lookup methods as the page's collection links arrive.
 */
package com.telbelio.app.ahuitu.ui.detail;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import android.content.Intent;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.PicFavoriteDao;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.PicFavorite;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PicDetailModel extends ApiHelper {

    private static final String TAG = "PicDetailModel";
    private static final String URL_KEY = "turl";
    private static final String TITLE_KEY = "ttitle";
    private static final String PIC_ID_KEY = "picid";

    private String pageUrl;
    private String title;
    private String picId;

    /**
     * Returns true when the local query for this picture id finds no rows, including when it
     * yields null.
     */
    public boolean isNotCollected(String picId) {
        List<PicFavorite> favoriteList = DaoManager.getInstance().getDaoSession().getPicFavoriteDao().queryBuilder()
                .where(PicFavoriteDao.Properties.Picid.eq(picId)).list();

        return favoriteList == null || favoriteList.size() == 0;
    }

    /**
     * Returns the first matching row, or null when none exists; if several rows share the id, the
     * rest are ignored.
     */
    public PicFavorite findFavorite(String picId) {
        PicFavorite favorite = null;

        List<PicFavorite> favoriteList = DaoManager.getInstance().getDaoSession().getPicFavoriteDao().queryBuilder()
                .where(PicFavoriteDao.Properties.Picid.eq(picId)).list();

        if (favoriteList != null && favoriteList.size() != 0) {
            favorite = favoriteList.get(0);
        }
        return favorite;
    }

    /**
     * Posts the JSON body for this picture under the current user's id, for example
     * {"picid":"123"}; the body is built twice, once only for logging.
     */
    public Observable<String> requestCollect(String picId) {
        LogUtil.d("body_collect", buildBody(picId));

        return ApiRequests.postFavorite("" + UserSession.getInstance
                ().getUserId(), buildBody(picId), GlobalParam.getUserAgent());
    }

    //  删除收藏操作
    public Observable<String> requestCancelCollect(String favId) {
        // Cancels by the server's favorite id rather than the picture id, with an empty second
        // argument.
        return ApiRequests.deleteFavorite("" + UserSession.getInstance().getUserId(), "", favId, GlobalParam
                .getUserAgent());
    }

    public void readIntent(Intent intent) {
        if (intent != null) {
            pageUrl = intent.getStringExtra(URL_KEY);
            title = intent.getStringExtra(TITLE_KEY);
            // Concatenation makes picId non-null: a missing extra gives the text "null".
            picId = "" + intent.getStringExtra(PIC_ID_KEY);
            LogUtil.d(TAG, pageUrl + "|" + title + "|" + picId);
        }
    }

    /**
     * Returns a PicFavorite with fields set only when the JSON has a favid. Example:
     * {"favid":7,"picname":"a"} gives favid 7, picname "a", picprice 0 and the given picId. A
     * reply without favid, or one that is not JSON, returns the object with nothing set.
     */
    public static PicFavorite parseFavorite(String result, int picId) {
        PicFavorite favorite = new PicFavorite();

        try {
            JSONObject jsonObject = new JSONObject(result);
            long favid = jsonObject.optLong("favid", -1);
            if (favid != -1) {
                favorite.setFavid(favid);
                favorite.setPicname(jsonObject.optString("picname"));
                favorite.setPiccode(jsonObject.optString("piccode"));
                favorite.setPicurl(jsonObject.optString("picurl"));
                favorite.setPicprice(jsonObject.optDouble("picprice", 0));
                favorite.setPicid(picId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return favorite;
    }

    /**
     * Example: {"code":0,"msg":"success"} gives "success". A missing code reads as 0, so msg is
     * still looked up, but a missing msg throws and yields "". Any other code also yields "".
     */
    protected String parseMessage(String result, String extra) {
        LogUtil.d("parser_coll", "" + result);

        String message = "";
        try {
            JSONObject object = new JSONObject(result);
            int code = object.optInt("code");
            if (code == 0) {
                message = object.getString("msg");
            }
            LogUtil.d("data", object.toString() + "|" + message);
        } catch (JSONException e) {
        } catch (Exception ex) {
        }
        return message;
    }

    /**
     * Builds a single-field JSON object keyed by "picid"; it returns an empty string if the put
     * fails.
     */
    private String buildBody(String picId) {

        String result = "";

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(PIC_ID_KEY, picId);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Delegates to ApiHelper's filter, which collectPic uses to drop replies before parsing.
     */
    @Override
    protected Predicate<String> createFilter() {
        return super.createFilter();
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPicId() {
        return picId;
    }
}
