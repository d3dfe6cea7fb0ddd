package com.telbelio.app.ahuitu.upgrade;

/**
 * 下载一个文件；进度与结果在主线程回调给 Callback
 */
public interface Downloader {

    void start();

    interface Callback {
        void onDownloadStart();

        /** 0 到 100 */
        void onDownloadProgress(int progress);

        /** path 为下载好的文件 */
        void onDownloadSuccess(String path);

        void onDownloadFailed();
    }
}
