/*
 * Contract for starting a download and for the callbacks that report its start, progress,
 * completion and failure.
 */
package com.telbelio.app.ahuitu.util.update;

/**
 * 下载
 */
public interface Downloader {

    void start3();

    interface Listener {
        void onStart();

        void onComplete(String fileUri);

        void onProgress(int progress);

        void onError();
    }

}
