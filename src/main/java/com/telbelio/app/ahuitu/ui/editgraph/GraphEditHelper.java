/*
 * Static helpers for the graphic editor, with no state of their own. They find items in the page
 * list, check upload progress and remove local drafts through greenDAO. They also build the JSON
 * bodies for publish, edit and delete. The body builders feed publishGraphic, updateGraphic and
 * requestDeleteGraphic, which send the session user id and user agent with the body through
 * ApiClient. The usual order is toJsonArray for the images, then buildPublishBody or
 * buildEditBody, then the request, and parsePublishResult reads the publish reply.
 */
package com.telbelio.app.ahuitu.ui.editgraph;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.MediaInfoDao;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.model.bean.PicVerifyDao;
import com.telbelio.app.ahuitu.net.expand.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.Observable;

/**
 * 图文编辑用到的查找、请求体和请求：发布、修改、删除图文，删除已上传的图片的参数
 */
public class GraphEditHelper {

    /**
     * item 在 list 中的位置（上传队列中的是复制的对象，按文件名找），没有时 -1
     */
    public static int indexOf(List<MediaInfo> list, MediaInfo item) {
        for (int i = 0; i < list.size(); i++) {
            MediaInfo m = list.get(i);
            // A match is either the same object or an equal m_fullFilename, because upload queues
            // hold copies. When item has no filename, only the identical object matches.
            if (m == item || (item.m_fullFilename != null && item.m_fullFilename.equals(m.m_fullFilename))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从第 1 项起连续已上传（m_ipercent 为 1000）的最后一项的位置；第 1 项未上传时为 0
     */
    public static int lastUploadedIndex(List<MediaInfo> list) {
        int end = 0;
        // Index 0 is skipped and the loop stops at the first item below 1000. For example,
        // percents [-, 1000, 1000, 500, 1000] give 2, and a list of size 0 or 1 gives 0.
        for (int i = 1; i < list.size() && list.get(i).m_ipercent == 1000; i++) {
            end = i;
        }
        return end;
    }

    /**
     * 删除本机的图文草稿：封面和 m_categoryid 为其 flagTime 的图片
     */
    public static void deleteDraft(CoverMediaInfo cover) {
        MediaInfoDao dao = DaoManager.getInstance().getDaoSession().getMediaInfoDao();
        // Images belong to a draft when their M_categoryid equals the cover's flag time. They are
        // deleted in one transaction before the cover itself.
        dao.deleteInTx(dao.queryBuilder().where(MediaInfoDao.Properties.M_categoryid.eq(cover.getFlagTime())).list());
        DaoManager.getInstance().getDaoSession().getCoverMediaInfoDao().delete(cover);
    }

    /**
     * 各图片的 {apicid, piccode, desc, w, h}，出错时 null
     */
    public static JSONArray toJsonArray(List<MediaInfo> list) {
        JSONArray array = new JSONArray();
        try {
            for (MediaInfo m : list) {
                JSONObject o = new JSONObject();
                o.put("apicid", m.m_apicid);
                o.put("piccode", m.m_strfnumber);
                // A missing caption is sent as an empty string rather than left out.
                o.put("desc", m.m_plusTextDesc == null ? "" : m.m_plusTextDesc);
                o.put("w", m.m_lwidth);
                o.put("h", m.m_lheight);
                array.put(o);
            }
        } catch (JSONException e) {
            // Any JSONException drops the whole array, so callers must check for null before
            // building a body.
            return null;
        }
        return array;
    }

    /**
     * 发布的请求体：封面的标题、描述、关键词、话题、封面图片和各图片
     */
    public static String buildPublishBody(CoverMediaInfo cover, JSONArray contents) {
        JSONObject o = new JSONObject();
        try {
            o.put("title", cover.getTitle());
            o.put("desc", cover.getDesc());
            o.put("kw", cover.getKw());
            o.put("subjectid", cover.getSubjectid());
            o.put("coverapicid", cover.getCoverapicid());
            // org.json removes a key whose value is null, so a null contents from toJsonArray
            // leaves "contents" out of the body instead of failing.
            o.put("contents", contents);
        } catch (JSONException e) {
            // An empty string signals failure. buildEditBody relies on this.
            return "";
        }
        return o.toString();
    }

    /**
     * 修改的请求体：同发布，另有 graphicid
     */
    public static String buildEditBody(CoverMediaInfo cover, JSONArray contents) {
        try {
            // Reparses the publish body and adds graphicid. If the publish body was "", new
            // JSONObject("") throws and this also returns "".
            return new JSONObject(buildPublishBody(cover, contents)).put("graphicid", cover.getGraphicid()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public static Observable<String> publishGraphic(String body) {
        return ApiClient.data(ApiClient.getFormService().publishGraphic(userId(), body, GlobalParam.getUserAgent()));
    }

    public static Observable<String> updateGraphic(String body) {
        return ApiClient.data(ApiClient.getFormService().updateGraphic(userId(), body, GlobalParam.getUserAgent()));
    }

    public static Observable<String> requestDeleteGraphic(String graphicId) {
        // quote makes the id a JSON string, so id 42 gives {"graphicid":"42"}.
        String body = "{\"graphicid\":" + JSONObject.quote(graphicId) + "}";
        return ApiClient.data(ApiClient.getFormService().deleteGraphic(userId(), body, GlobalParam.getUserAgent()));
    }

    /**
     * 发布的应答 {graphicid, releasetime} 转为 [图文 id, 发布时间]，不能解析时 null
     */
    public static String[] parsePublishResult(String response) {
        try {
            JSONObject o = new JSONObject(response);
            // A missing graphicid or releasetime, or a reply that is not JSON, falls to the catch
            // and gives null.
            return new String[]{o.getString("graphicid"), o.getString("releasetime")};
        } catch (JSONException e) {
            return null;
        }
    }

    /** 删除一张已上传的图片的参数 {"fnumber": 编号} */
    public static String buildDeleteParams(String fnumber) {
        // For fnumber "a1", the result is {"fnumber":"a1"}.
        return "{\"fnumber\":" + JSONObject.quote(fnumber) + "}";
    }

    /** 删除多张已上传的图片的参数：编号的数组 */
    public static String buildBatchDeleteParams(List<MediaInfo> list) {
        JSONArray array = new JSONArray();
        for (MediaInfo m : list) {
            array.put(m.m_strfnumber);
        }
        // An empty list gives "[]".
        return array.toString();
    }

    /** 上传时记下的 PicVerify，没有时 null */
    public static PicVerify findPicVerify(String fnumber) {
        // limit(1) keeps unique() to at most one row, so this returns the first match or null.
        return DaoManager.getInstance().getDaoSession().getPicVerifyDao().queryBuilder()
                .where(PicVerifyDao.Properties.Pic_code.eq(fnumber)).limit(1).unique();
    }

    private static String userId() {
        return "" + UserSession.getInstance().getUserId();
    }
}
