/*
 * AsyncTask base that hands its result to a TaskCallback on the main thread once doInBackground
 * finishes, or reports cancellation through onCancelled2 and then drops the listener. Subclasses
 * supply doInBackground, and callers stop a running task with cancelTask.
 */
package com.telbelio.app.ahuitu.util.ImageHelper;

import android.os.AsyncTask;

public abstract class CallbackTask<Params,Result> extends AsyncTask<Params, Void, Result> {

    private TaskCallback<Result> listener;

    public CallbackTask(TaskCallback<Result> listener) {
        this.listener = listener;
    }

    public void cancelTask(){
        if(getStatus()!=Status.FINISHED){
            cancel(true);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if(listener!=null){
            listener.onResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(listener!=null){
            listener.onCancelled2();
        }
        // Cleared after the cancel callback, so the task holds no listener once it is cancelled.
        listener = null;
    }



    public interface TaskCallback<Result>{
        public void onResult(Result result);
        public void onCancelled2();
    }
}
