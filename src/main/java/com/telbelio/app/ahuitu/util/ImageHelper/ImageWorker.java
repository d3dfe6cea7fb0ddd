package com.telbelio.app.ahuitu.util.ImageHelper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.CountDownLatch;

public class ImageWorker {

    private static final int MSG_RUN = 1;

    private volatile Handler handler;

    private final CountDownLatch handlerReady = new CountDownLatch(1);

    private HandlerThread thread = new HandlerThread("image_worker"){
        @Override
        protected void onLooperPrepared() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // The handler is bound to this worker's looper, so posted runnables run one at a time,
            // in post order, at background priority.
            handler = new Handler(Looper.myLooper()){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        case MSG_RUN:
                            // Messages whose obj is null or not a Runnable are silently dropped.
                            if(msg.obj!=null&&msg.obj instanceof Runnable){
                                ((Runnable) msg.obj).run();
                            }
                            break;
                    }
                }
            };
            handlerReady.countDown();
        }
    };

    public ImageWorker(){
        thread.start();
        boolean interrupted = false;
        while (true) {
            try {
                handlerReady.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * handler is assigned only in onLooperPrepared, which runs on the worker thread after start().
     * The constructor waits for that to happen, so post can be called right away.
     */
    public void post(Runnable runnable){
        Message message = handler.obtainMessage();
        message.what = MSG_RUN;
        message.obj = runnable;
        message.sendToTarget();
    }

}
