/*
 * Declares the upload contract: a DataSource connects, uploads one MediaInfo while reporting
 * through a MessageListener, then disconnects. Each upload returns one of the three result codes
 * below.
 */
package com.telbelio.app.ahuitu.net.expand.contract;

import com.telbelio.app.ahuitu.model.bean.MediaInfo;

/**
 * 上传的数据源与消息接口（第三代上传服务 upload.UploadIntentService）
 */
public interface UploadContract {

    /**
     * 上传消息：type 1 完成，2 开始，3 进度(arg2 为千分比)，7 服务器拒收，100 出错
     */
    interface MessageListener {
        void onMessage(int type, int arg1, int arg2, Object o);
    }

    /**
     * 经 TCP 上传文件；status 3 表示停止上传
     */
    interface DataSource {
        int RESULT_DONE = 0;
        int RESULT_REFUSED = 1;
        int RESULT_ERROR = -1;

        /**
         * Setting status 3 from another thread asks an upload in progress to stop.
         */
        void setStatus(int status);

        int getStatus();

        boolean connect();

        int upload(MediaInfo info, MessageListener listener);

        void disconnect();
    }
}
