package com.telbelio.app.ahuitu.upload.contract;

import com.telbelio.app.ahuitu.adapter.entity.ListItem;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;

/**
 * 上传服务为上传过程提供的记录保存与重新登录
 */
public interface UploadCallback {

    PicVerify savePicVerify(MediaInfo mediaInfo);

    ListItem createUploadItem(MediaInfo mediaInfo);

    /**
     * 重新登录，返回登录的错误，成功为 null
     */
    Throwable doLogin();

    void continueUpload();
}
