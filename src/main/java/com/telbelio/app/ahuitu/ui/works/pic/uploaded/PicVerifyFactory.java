/*
 * Gives the uploaded-works screens one place to build a record from an uploaded media item, to
 * delete one work or many, and to read a delete reply. Each method only forwards its argument to
 * the matching static method of NeedCheckModel and returns that result.
 */
package com.telbelio.app.ahuitu.ui.works.pic.uploaded;

import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.ui.showreel.needcheck.NeedCheckModel;

import io.reactivex.Observable;

/**
 * 上传记录与删除：与第二代待提交列表（NeedCheckModel）是同一组转换和请求
 */
public class PicVerifyFactory {

    /**
     * 上传的图片转为一条待提交记录
     */
    public static PicVerify create(MediaInfo mediaInfo) {
        return NeedCheckModel.buildVerify(mediaInfo);
    }

    /**
     * 删除一个作品，params 为 {"fnumber": 作品编号}；得到整条应答的文本
     */
    public static Observable<String> deletePic(String params) {
        return NeedCheckModel.deleteVerify(params);
    }

    /**
     * 删除多个作品，params 为作品编号的数组
     */
    public static Observable<String> deletePics(String params) {
        return NeedCheckModel.deleteVerifies(params);
    }

    /**
     * code 为 0 时应答的 msg（成功为 "OK"），否则 ""
     */
    public static String parseStatus(String response) {
        return NeedCheckModel.parseMessage(response);
    }
}
