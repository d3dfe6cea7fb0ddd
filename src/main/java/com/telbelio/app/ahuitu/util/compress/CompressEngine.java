/*
 * Compresses one image into a new JPEG in an app cache folder, either on a worker thread with
 * results sent to a listener on the main thread, or on the caller's thread. The Builder collects
 * the source and listener, and launch() or get() builds a fresh engine per call. The worker posts
 * start, then success or error, through a main-looper Handler whose handleMessage forwards them.
 */
package com.telbelio.app.ahuitu.util.compress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class CompressEngine implements Handler.Callback{

    private static final String TAG = "Luban";
    private static final String CACHE_DIR_NAME = "luban_disk_cache";

    /**
     * Message what codes; success carries the output File in obj, error carries the Throwable.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_START = 1;
    private static final int MSG_ERROR = 2;

    private File sourceFile;
    private CompressListener listener;

    private Handler handler;

    private CompressEngine(Builder builder) {
        this.sourceFile = builder.sourceFile;
        this.listener = builder.listener;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private File createOutputFile(Context context) {
        // Returns null when there is no cache folder; otherwise the name is the current
        // milliseconds followed by a random 0–999, e.g. time 123456 and random 42 give
        // 12345642.jpg.
        return getCacheDir(context)!=null? new File(getCacheDir(context) + "/" + System.currentTimeMillis() + (int) (Math.random() * 1000)+".jpg"):null;
    }

    @Nullable
    private File getCacheDir(Context context) {
        return getDiskCacheDir(context, CACHE_DIR_NAME);
    }

    @Nullable
    private File getDiskCacheDir(Context context, String cacheName) {
        File cacheDir = null;
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            cacheDir = new File(externalCacheDir, cacheName);
            // mkdirs is false when the folder already exists, so the folder is kept whenever it
            // exists as a directory afterwards.
            if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) cacheDir = null;
        } else if (Log.isLoggable(TAG, Log.ERROR)) Log.e(TAG, "default disk cache dir is null");
        return cacheDir;
    }

    @UiThread
    private void compressAsync(final Context context) {
        // A null source is reported directly on the calling thread, and the worker is not started.
        if (this.sourceFile == null) {
            if (this.listener != null) this.listener.onError(new NullPointerException("image file cannot be null"));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Start and result go through the same main-thread queue, so onStart always
                    // runs before onSuccess or onError.
                    handler.sendMessage(handler.obtainMessage(MSG_START));
                    File result = new ImageCompressor(sourceFile, createOutputFile(context)).compress();
                    handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, result));
                } catch (IOException e) {
                    handler.sendMessage(handler.obtainMessage(MSG_ERROR, e));
                }catch (Exception e){
                    handler.sendMessage(handler.obtainMessage(MSG_ERROR, e));
                }
            }
        }).start();
    }

    @WorkerThread
    private File compressSync(Context context) throws IOException {
        // Failures are thrown to the caller; the listener is not used.
        return new ImageCompressor(sourceFile, createOutputFile(context)).compress();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // With no listener every message is dropped; returning false lets Handler's own
        // handleMessage run, which does nothing for a plain Handler.
        if (listener != null) switch (msg.what) {
            case MSG_START:
                listener.onStart();
                break;
            case MSG_SUCCESS:
                listener.onSuccess((File) msg.obj);
                break;
            case MSG_ERROR:
                listener.onError((Throwable) msg.obj);
                break;
        }
        return false;
    }

    /**
     * Each launch() or get() builds a new engine, so one builder can start several compressions.
     */
    public static class Builder {

        private Context context;
        private File sourceFile;

        private CompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        private CompressEngine build() {
            return new CompressEngine(this);
        }

        public Builder setSourceFile(File file){
            this.sourceFile = file;
            return this;
        }

        public Builder setIgnoreBy(int size) {
            return this;
        }

        public Builder setListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }


        public void launch() {
            build().compressAsync(context);
        }

        public File get() throws IOException {
            return build().compressSync(context);
        }
    }
}
