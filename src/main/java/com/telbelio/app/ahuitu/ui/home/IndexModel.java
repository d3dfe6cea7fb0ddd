/*
 * Home-screen data model that holds banner entries and a list of pictures parsed from a server
 * response. handleResult adds three default banner entries to indexInfos and then passes the
 * result to the base model. parseAndCache turns the response JSON into picInfos and keeps the raw
 * text in a cache file, which it reads back when the input is null or cannot be parsed. The fetch
 * methods return Observables from the app API with the shared scheduler transformer applied.
 * buildImagePaths expands comma-separated ids into banner image paths.
 */
package com.telbelio.app.ahuitu.ui.home;

import io.reactivex.Observable;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.BaseModel;
import com.telbelio.app.ahuitu.model.bean.BaseBean;
import com.telbelio.app.ahuitu.model.bean.IndexInfo;
import com.telbelio.app.ahuitu.model.bean.PicInfo;
import com.telbelio.app.ahuitu.model.bean.PicNetInfo;
import com.telbelio.app.ahuitu.model.bean.ShowPicture;
import com.telbelio.app.ahuitu.net.expand.ApiRequests;
import com.telbelio.app.ahuitu.util.AssetUtils;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.helper.RxTransformers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexModel extends BaseModel {

    /**
     * Both lists are handed out by reference through the getters, so callers see later changes
     * made here.
     */
    private List<IndexInfo> indexInfos = new ArrayList<>();
    private List<PicInfo> picInfos = new ArrayList<>();

    /**
     * The response code is compared as a string, so only the exact text "1" counts as success.
     */
    private static final String SUCCESS_CODE = "1";

    // 网络缓存路径
    private static final String CACHE_PATH = GlobalParam.appContext.getCacheDir().getAbsolutePath() + "/record.json";

    // 轮播图默认图片
    private String[] defaultUrls = new String[]{
            String.format(GlobalParam.appContext.getString(R.string.str_banner_path), "01_a"),
            String.format(GlobalParam.appContext.getString(R.string.str_banner_path), "02_a"),
            String.format(GlobalParam.appContext.getString(R.string.str_banner_path), "03_a")};

    @Override
    public void handleResult(String result) {
        // 添加轮播图默认图片
        if (defaultUrls != null && defaultUrls.length > 0) {
            // Three entries are appended on each call, and this method never clears the list
            // first.
            for (int i = 0; i < defaultUrls.length; i++) {
                String defaultUrl = defaultUrls[i];
                // Each default entry carries only the banner path; its other string fields are
                // empty and its flags and numbers are false or 0.
                indexInfos.add(new IndexInfo("", "", "", "", defaultUrl, "", false, "", "", "", 0, 0, false));
            }
        }

        super.handleResult(result);
    }

    public Observable<BaseBean<PicNetInfo>> fetchBanner() {
        return ApiRequests.getAppApiCustom()
                .getPicNetInfo()
                .compose(RxTransformers.applySchedulers());
    }

    /**
     * 解析首页数据, 并缓存到本地
     *
     * @return true: 与本地缓存一致, 不需要更新;
     * false: 与本地缓存不一致或解析失败
     */
    public boolean parseAndCache(String result) {
        // 返回的数据
        if (picInfos == null) {
            picInfos = new ArrayList<>();
        }
        // The list is cleared first so that it only holds entries from this parse, including any
        // recursive parse of the cached text.
        picInfos.clear();
        if (result != null) {
            // The cache is read before parsing so that the new response can be compared with it
            // afterwards.
            String cache = AssetUtils.readFile(new File(CACHE_PATH));
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                // A missing code gives "" from optString and returns false, which leaves picInfos
                // empty.
                if (code.length() <= 0 || !code.equals(SUCCESS_CODE)) return false;
                String resultStr = jsonObject.optString("result");
                if (resultStr.length() <= 0) return false;
                JSONArray array = new JSONArray(resultStr);

                if (array != null) {
                    String url, img, buyTime, picName, picId;


                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        // Array elements that are not objects are skipped, and missing fields
                        // become "".
                        if (object == null) continue;
                        url = object.optString("url");
                        img = object.optString("img");
                        buyTime = object.optString("buyTime");
                        picName = object.optString("picName");
                        picId = object.optString("picId");
                        picInfos.add(new PicInfo(picName, "", picId, url, img, "", "", "", buyTime));
                    }

                    // The whole raw response is compared, including fields that are not parsed
                    // here, and picInfos is filled in either case.
                    if (result.equals(cache)) return true;

                    File file = new File(CACHE_PATH);
                    // The cache is overwritten only when the response differs, and the method
                    // still reports false.
                    AssetUtils.writeFile(file, result);
                    return false;
                }
            } catch (Exception e) {
                // 解析异常时改用本地缓存
                String json = AssetUtils.readFile(new File(CACHE_PATH));
                if (json != null) {
                    // Parsing the cached text clears picInfos again, which drops partial entries
                    // from the failed parse; its return value is ignored, so false is returned.
                    parseAndCache(json);
                }
            }
        } else {
            String json = AssetUtils.readFile(new File(CACHE_PATH));
            if (json != null) {
                parseAndCache(json);
            }
        }
        // This is also reached after a cache fallback, so false does not tell whether any entries
        // were loaded.
        return false;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public List<IndexInfo> getIndexInfos() {
        return indexInfos;
    }

    public List<PicInfo> getPicInfos() {
        return picInfos;
    }

    /**
     * Later handleResult calls append the default banners to this new list.
     */
    public void setIndexInfos(List<IndexInfo> indexInfos) {
        this.indexInfos = indexInfos;
    }

    public Observable<BaseBean<List<ShowPicture>>> fetchShowPictures(String page) {
        return ApiRequests.getAppApiCustom()
                .getRecommendPics(String.valueOf(page))
                .compose(RxTransformers.<BaseBean<List<ShowPicture>>>applySchedulers());
    }

    /**
     * 拼接轮播图Url
     *
     * @param source 逗号隔开的字符串
     * @return 拼接后的图片地址列表
     */
    public List buildImagePaths(String source) {
        List<String> list = new ArrayList<>();
        String imagesUrl = GlobalParam.getAppContext().getResources().getString(R.string.str_banner_path);
        // For example, "01_a,02_a" gives two paths, each made by formatting the template with one
        // id. An empty source yields a single path formatted with "".
        String[] paths = source.split(",");
        for (String id : paths) {
            String path = String.format(imagesUrl, id);
            list.add(path);
            LogUtil.d("getPath", path);
        }
        return list;
    }
}
