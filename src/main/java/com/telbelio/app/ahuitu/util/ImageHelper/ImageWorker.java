package com.telbelio.app.ahuitu.util.ImageHelper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class ImageWorker {

    private static final int MSG_RUN = 1;

    private Handler handler;

    private HandlerThread thread = new HandlerThread("image_worker"){
        @Override
        protected void onLooperPrepared() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        }
    };

    public ImageWorker(){
        thread.start();
        // getLooper waits until the worker's looper exists. The handler is bound to it, so posted
        // runnables run one at a time, in post order, at background priority.
        handler = new Handler(thread.getLooper()){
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
    }

    /**
     * handler is assigned in the constructor, so post can be called right away.
     */
    public void post(Runnable runnable){
        Message message = handler.obtainMessage();
        message.what = MSG_RUN;
        message.obj = runnable;
        message.sendToTarget();
    }

}
