/*
 * Keeps one process-wide copy of the two-level category tree read from the local sort table, and
 * passes edit and batch-edit requests to PicEditApi. getInstance builds that copy under the class
 * lock on the first call only, so the table is read once and later changes to it are not seen.
 * Callers turn a chosen "first>second" text into an id with getCategoryCode, build the body with
 * buildPostData or toJson, send it with submitEdit or submit, and read the reply with parseStatus.
 */
package com.telbelio.app.ahuitu.ui.editpic;

import android.database.Cursor;

import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.edit.PicEditApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * 编辑作品：作品分类（本地 PicSort 表的两级分类，与第一代分类选择相同），提交编辑和批量编辑
 * （与第二代编辑 PicEditApi 是同一组请求，转给它）
 */
public class BatchEditService {

    private static BatchEditService instance;

    /** 一级分类名 */
    private String[] categoryNames;
    /** 一级分类名 -> 其二级分类名 */
    private final Map<String, String[]> categoryMap = new LinkedHashMap<>();
    /** 二级分类的 id -> "一级>二级" */
    private final Map<Integer, String> codeNameMap = new LinkedHashMap<>();

    public static synchronized BatchEditService getInstance() {
        if (instance == null) {
            instance = new BatchEditService();
            instance.loadCategories();
        }
        return instance;
    }

    /**
     * getSort(0) gives the first level, and getSort(id) gives the children of that row's _id. For
     * example, a parent "Nature" with _id 3 and a child "Sky" with _id 17 give categoryNames
     * ["Nature"], categoryMap "Nature" -> ["Sky"] and codeNameMap 17 -> "Nature>Sky".
     */
    private void loadCategories() {
        List<String> names = new ArrayList<>();
        Cursor first = HDbManager.getSort(0);
        while (first.moveToNext()) {
            int id = first.getInt(first.getColumnIndex("_id"));
            String name = first.getString(first.getColumnIndex("name"));
            names.add(name);
            List<String> subNames = new ArrayList<>();
            Cursor second = HDbManager.getSort(id);
            while (second.moveToNext()) {
                String subName = second.getString(second.getColumnIndex("name"));
                subNames.add(subName);
                // First-level rows get no entry here, so getCategoryCode can resolve only
                // second-level ids.
                codeNameMap.put(second.getInt(second.getColumnIndex("_id")), name + ">" + subName);
            }
            second.close();
            categoryMap.put(name, subNames.toArray(new String[0]));
        }
        first.close();
        categoryNames = names.toArray(new String[0]);
    }

    public String[] getCategoryNames() {
        return categoryNames;
    }

    public Map<String, String[]> getCategoryMap() {
        return categoryMap;
    }

    public Map<Integer, String> getCodeNameMap() {
        return codeNameMap;
    }

    /**
     * "一级>二级" 的分类 id，没有这个分类时为 0
     */
    public int getCategoryCode(String categoryText) {
        // This is a linear scan in load order, so if two entries have the same text, the id loaded
        // first is returned.
        for (Map.Entry<Integer, String> e : codeNameMap.entrySet()) {
            if (e.getValue().equals(categoryText)) {
                return e.getKey();
            }
        }
        return 0;
    }

    public static JSONObject buildPostData(PicVerify picVerify) {
        return PicEditApi.buildPicJson(picVerify);
    }

    /**
     * 得到整条应答的文本（parseStatus 取结果）
     */
    public static Observable<String> submitEdit(String picCode, String postData) {
        return PicEditApi.submitPicEdit(picCode, postData);
    }

    /**
     * code 为 0 时应答的 msg（成功为 "OK"），否则 ""
     */
    public static String parseStatus(String response) {
        return PicEditApi.parseEditResponse(response);
    }

    public static String toJson(List<PicVerify> picVerifyList) {
        return PicEditApi.buildBatchJson(picVerifyList);
    }

    public static Observable<String> submit(String json) {
        return PicEditApi.submitBatchEdit(json);
    }
}
