package com.telbelio.app.ahuitu.upload.contract;

import android.content.Context;

/**
 * 逐个上传待上传列表中的文件
 */
public interface UploadPresenter {

    void upload(Context context);
}
