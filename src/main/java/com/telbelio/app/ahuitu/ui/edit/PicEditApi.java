/*
 * Builds and sends picture edit requests. A single edit goes out through submitPicEdit. A batch is
 * built by buildBatchJson, which normalizes each PicVerify and turns it into a JSON object through
 * buildPicJson, and is then sent with submitBatchEdit. parseEditResponse reads a reply and returns
 * its msg only when code is 0. The KEY_ constants are the JSON field names that the builders
 * share.
 */
package com.telbelio.app.ahuitu.ui.edit;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.base.ApiHelper;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.net.expand.ResultMapper;
import com.telbelio.app.ahuitu.license.UserSession;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicEditApi extends ApiHelper {
    private static final String KEY_NAME = "name";
    private static final String KEY_KEYWORDS= "keywords";
    private static final String KEY_SORT= "sort";
    private static final String KEY_SOLE= "sole";
    private static final String KEY_COPR= "copr";
    private static final String KEY_AUTHORITY = "authority";
    private static final String KEY_PICTAG = "pictag";
    private static final String KEY_DESC = "desc";
    private static final String KEY_PICPRICE = "picprice";
    /**
     * Passes the picture code, the JSON text and the global user agent straight to
     * ApiRequests.editPic, with no scheduling of its own.
     */
    public static Observable<String> submitPicEdit(String picCode, String json) {

        return ApiRequests.editPic(picCode, json,GlobalParam.getUserAgent());
    }

    //解析JSON数据
    public static String parseEditResponse(String response) {
        LogUtil.d("parser_edit",""+response);
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            int codeJson = jsonObject.optInt("code");
            // optInt gives 0 when "code" is absent, so a reply with no code counts as success
            // here. If "msg" is then missing, getString throws, the catch swallows the error and
            // the result stays empty.
            if (0 == codeJson) {
                json = jsonObject.getString("msg");
            }
            LogUtil.d("data", jsonObject.toString() + "|" + json);
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        // Any non-zero code, malformed reply or missing msg returns "", so a caller cannot tell
        // these cases apart.
        return json;
    }

    /**
     * 把json格式作品封装起来
     */
    public static JSONObject buildPicJson(PicVerify picVerify) {
        // Returns null for a null picVerify, or when a put throws JSONException and the stack
        // trace is printed.
        if (picVerify!=null){
            JSONObject pictureJs = new JSONObject();
            try {
                pictureJs.put(KEY_NAME, picVerify.getPic_name());
                pictureJs.put(KEY_KEYWORDS, picVerify.getPic_keys());
                // sort and copr are sent as fixed values and are not taken from picVerify.
                pictureJs.put(KEY_SORT, 823);
                pictureJs.put(KEY_SOLE, picVerify.getSale_type());    //独家,非独家
                pictureJs.put(KEY_COPR, 0);
                pictureJs.put(KEY_AUTHORITY, picVerify.getAuthority());
                pictureJs.put(KEY_PICPRICE, picVerify.getPic_price());
                pictureJs.put(KEY_DESC, picVerify.getTag_description());
                // pictag is added only for authority 4, the edit authorization in PicEditView; for
                // any other authority the key is left out entirely.
                if (picVerify.getAuthority() == 4) {
                    pictureJs.put(KEY_PICTAG, picVerify.getEdit_auth_tag());
                }
                return pictureJs;
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        return null;
    }


    /**
     * 批量编辑提交的内容
     */
    public static String buildBatchJson(List<PicVerify> allPicData) {
        int state = 0;
        // The int sign state is turned into a string for the comparison, so state becomes 1 only
        // when it equals 1. Every picture in the batch then gets that one value as its sale type.
        if ("1".equals(UserSession.getInstance().getSignState() + "")) {
            state = 1;
        }
        JSONArray verifyJsonly = new JSONArray();
        for (int i = 0; i < allPicData.size(); i++) {
            //处理关键词
            String keywords = TextUtil.spacesToCommas(allPicData.get(i).getPic_keys());
            // Writes back into the caller's list items: keywords are replaced by the output of
            // TextUtil.spacesToCommas, and sale type is overwritten, before the JSON is built from
            // them.
            allPicData.get(i).setPic_keys(keywords);
            //是否独家销售
            allPicData.get(i).setSale_type(state);
            JSONObject verifyJson = buildPicJson(allPicData.get(i));
            try {
                // piccode is added on top of the buildPicJson fields, so each array entry names
                // the picture it edits.
                verifyJson.put("piccode", allPicData.get(i).getPic_code());
                if (verifyJson != null) {
                    verifyJsonly.put(verifyJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty list produces "[]".
        return verifyJsonly.toString();
    }

    public static Observable<String> submitBatchEdit(String jsonCommit) {
        // Sends the batch under the session user id turned into a string. The request runs on the
        // io scheduler, results arrive on the Android main thread, and each one passes through
        // ResultMapper.
        return ApiRequests.getAppApiFormat().batchEditPics(UserSession.getInstance().getUserId()+"", GlobalParam.getUserAgent(), jsonCommit).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new ResultMapper());
    }


}
