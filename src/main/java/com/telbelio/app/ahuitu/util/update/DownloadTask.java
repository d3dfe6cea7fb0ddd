/*
 * Downloads one file over HttpURLConnection on a new thread and reports to a Listener through a
 * Handler. start3() first sets the target path to directory/fileName.apk, calls onStart, and then
 * launches the worker. The worker streams the response body into that file and posts progress,
 * completion or error messages. handleMessage turns each message into a listener call on the
 * Handler's thread. The target File is a static field shared by every instance.
 */
package com.telbelio.app.ahuitu.util.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask implements Downloader {
    private String url;
    private String directory;
    private String fileName;
    private Context context;
    private Listener listener;
    public static final int WHAT_PROGRESS = 0;
    public static final int WHAT_COMPLETE = 1;
    public static final int WHAT_ERROR = 2;
    /**
     * Static, so preparing another task overwrites the path this task's handler reports on
     * completion.
     */
    private static File target;

    public DownloadTask(String url, String directory, String fileName, Context context, Listener listener) {
        this.listener = listener;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
        this.context = context;
    }

    /**
     * No Looper is passed, so the Handler binds to the Looper of the thread that constructs the
     * task. Listener callbacks run on that thread, e.g. the main thread when the task is built
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still arrive with a null listener but are then ignored.
            if (listener != null) {
                switch (msg.what) {
                    case WHAT_PROGRESS:
                        int progress = msg.arg1;
                        listener.onProgress(progress);
                        break;
                    case WHAT_COMPLETE:
                        listener.onComplete(target.getPath());
                        break;
                    case WHAT_ERROR:
                        listener.onError();
                        break;
                }
            }
        }
    };

    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            long currentLength = 0;
            FileOutputStream output = null;
            HttpURLConnection urlConnection = null;
            InputStream stream = null;
            try {
                URL httpUrl = new URL(url);
                urlConnection = (HttpURLConnection) httpUrl.openConnection();
                // Allows 10 s to connect and 20 s per read with no data. A timeout raises an
                // IOException and ends in WHAT_ERROR.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(20000);
                urlConnection.connect();
                final int length = urlConnection.getContentLength();
                stream = urlConnection.getInputStream();
                output = new FileOutputStream(target);
                byte[] buffer = new byte[1024];
                int readLength;
                int progress = 0;
                // Reads up to 1024 bytes per pass; read returns -1 at the end of the stream, which
                // ends the loop.
                while ((readLength = stream.read(buffer)) > 0) {
                    output.write(buffer, 0, readLength);
                    currentLength += readLength;
                    // report in steps of ten percent
                    if (progress == 0 || (int) (100 * currentLength / length) - 10 > progress) {
                        progress += 10;
                        Message message = handler.obtainMessage();
                        message.what = WHAT_PROGRESS;
                        message.arg1 = progress;
                        handler.sendMessage(message);
                    }
                }
                // Sent only when the loop ends without an exception. The streams are closed in
                // finally after this message is queued.
                handler.sendEmptyMessage(WHAT_COMPLETE);

            } catch (MalformedURLException e) {
                handler.sendEmptyMessage(WHAT_ERROR);
            } catch (IOException e) {
                handler.sendEmptyMessage(WHAT_ERROR);
            } finally {
                // Closes the input, then the file, then drops the connection. A failure while
                // closing is swallowed so it cannot replace the message already sent.
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (IOException ex) {
                }
            }

        }
    };

    public void start3() {
        prepareFile(fileName);
        // prepareFile runs before this check, so the static target is set even when no download
        // starts.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.listener != null) {
            // Runs synchronously on the caller's thread, before the worker exists.
            this.listener.onStart();
        }
        new Thread(downloadRunnable).start();

    }

    private void prepareFile(String fileName) {
        target = new File(this.directory);
        // If the directory neither exists nor can be created, target stays the directory itself.
        // Opening the output stream then fails, and the worker sends WHAT_ERROR.
        if (target.exists() || target.mkdirs()) {
            target = new File(this.directory + File.separator + fileName + ".apk");
        }
    }
}
