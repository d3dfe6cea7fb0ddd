/*
 * Base activity that gives each screen a wait dialog, entry in ActivityManager and a handler for
 * server session status codes. It also runs one static background thread shared by every subclass
 * that polls the server every 5 seconds while logged in. Each onResume hands the thread this
 * activity's Handler and an AsynThreadIntence callback that runs the listener set by
 * setAsynListener. The thread's counter mAsynTime sets how many polling rounds remain: setHandler
 * arms it with 5000, run clamps that to 5, each round subtracts one, and a non-empty version-info
 * reply sets it to -1. Polling then stops until the next resume or setAsynFreq call. commremid
 * turns codes 1, 2, 3 and -999 into logout handling.
 */
package com.telbelio.app.ahuitu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.manager.ActivityManager;
import com.telbelio.app.ahuitu.manager.ApplicationManager;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.service.intence.AsynInterface;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.config.SPConfig;
import com.telbelio.app.ahuitu.util.log.Log;

public abstract class HtAsynBasicActivity extends AppCompatActivity implements RemoteProc {
    private static final String TAG = "HtActivity";
    /**
     * Static and reassigned to the Application object in every onCreate, so all subclasses and the
     * polling thread read the same GlobalParam.
     */
    protected static GlobalParam mGlparam = null; //全局变量
    /**
     * Any value not above zero makes run skip polling; this one is set when the version check
     * returns data.
     */
    protected static final int THREAD_SLEEP_DELAY = -1;
    /**
     * Static, so a single thread outlives individual activities; later activities only swap its
     * handler and callback instead of creating a new thread.
     */
    private static HttpAsynTask mAsynTask = null;
    protected ProgressDialog mPDWait;
    /**
     * Stored and returned by getAsynFreq; setAsynFreq also forwards the same number to the thread
     * as a count of polling rounds.
     */
    private int mSleepTime = 5;
    private AsynInterface mInterface;

    protected HtAsynBasicActivity mContext;
    /**
     * Filled from getHandler() in onResume, so it stays null unless a subclass calls setHandler or
     * overrides getHandler; the thread then sends no refresh messages.
     */
    private Handler mHandler;

    /**
     * 拉取数据消息
     */
    protected static final int MESSAGE_DATA_REFLASH_SUC = 1000;



    protected static final int MESSAGE_DATA_REFLASH_FAIL = 1001;


    /**
     * Status codes checked in commremid; this one is compared in negated form, so the matched code
     * is -999.
     */
    private static final int NETWORK_STATUS_PSW_CHANGE = 999;
    private static final int NETWORK_STATUS_OTHER_LOGIN = 1;
    private static final int NETWORK_STATUS_OTHER_RELOGIN = 2;
    private static final int NETWORK_STATUS_OTHER_CHANGENET = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mGlparam = (GlobalParam) getApplication(); //全局变量帮定
        mPDWait = new ProgressDialog(this);
        mPDWait.setMessage(getString(R.string.str_waiting));
        mPDWait.setCancelable(false);
        mPDWait.setIndeterminate(true);
        mPDWait.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mGlparam = (GlobalParam) getApplication();
        ActivityManager.addActivity(this);
    }
    /**
     * The argument must be non-null because it is dereferenced for logging. Its startAsyn runs on
     * the polling thread, not the UI thread.
     */
    protected void setAsynListener(AsynInterface aInterface)
    {
        mInterface = aInterface;
        Log.d(TAG+"mInterface",mInterface.toString());
    }

    /**
     * Subclasses return false to keep onResume from starting or feeding the thread and to make
     * commremid ignore status codes. asynService calls this on the activity that first created the
     * thread, because the inner class keeps that outer instance.
     */
    protected boolean getAsynSwitch(){
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        mHandler = getHandler();
        if (getAsynSwitch()) {
            // The first resumed subclass creates the thread with its counter at 2; later resumes
            // call setHandler instead, which re-arms five rounds.
            if (mAsynTask == null) {
                mAsynTask = new HttpAsynTask(this, mHandler);
            } else {
                mAsynTask.setHandler(mHandler);
            }
            Log.i(TAG, "task is alive  ="+mAsynTask.isAlive()+" interrupted  = "+mAsynTask.isInterrupted());
            // A Thread can be started only once, so start is guarded by isAlive.
            if (!mAsynTask.isAlive())
            {
                mAsynTask.start();
            }
            if (mAsynTask.isInterrupted())
            {
                mAsynTask.notify();
            }
            // Replaced on every resume, so background rounds call the listener of the most
            // recently resumed activity.
            mAsynTask.setInterface(new AsynThreadIntence() {
                @Override
                public void dealModel() {
                    if (mInterface != null)
                    {
                        mInterface.startAsyn();
                        InfoTrans.GetRemind(mContext, null);
                        Log.i(TAG, "interface is run");
                    }
                    else
                        Log.i(TAG, "interface is null");
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (mPDWait != null) {
            mPDWait.dismiss();
        }
        super.onDestroy();
        ActivityManager.removeActivity(this);
    }

    /**
     * A null message falls back to the default waiting text.
     */
    public void showWait(String msg) {
        if (msg != null) {
            mPDWait.setMessage(msg);
        } else
            mPDWait.setMessage(getString(R.string.str_waiting));
        mPDWait.show();
        // UI线程本身是由一个线程处理消息队列构成的，所以可以通过从UI线程发送一个消息并且对此消息延时的方法达到效果
        Handler x = new Handler();
        x.postDelayed(new Runnable() {

            public void run() {
                if (mPDWait != null && mPDWait.isShowing()) {
                    mPDWait.hide();
                }
            }
        }, getWaitDialogTime());
    }

    /**
     * 该wait消息持续的时间
     *
     * @return 时间
     */
    protected int getWaitDialogTime() {
        // 1000 * 60 = 60000 ms, so an unanswered wait dialog hides itself after one minute;
        // subclasses override to change this.
        return 1000 * 60;
    }

    /**
     * 隐藏WaitDialog 主要在在showWait基础上使用
     */
    public void hideWait() {
        mPDWait.cancel();
    }


    /**
     * 自定义线程，去获取服务器端发过来的数据，供Activity使用
     */
    private class HttpAsynTask extends Thread {
        private static final int SLEEP_TIME_DEFAULT = 5000;
        /**
         * Remaining polling rounds; volatile so run sees writes from the UI thread.
         */
        public volatile int mAsynTime = 2;
        /**
         * Guards writes and the clamp; the check in run and getAsynTime read without the lock.
         */
        private final Object mTimeLock = new Object();
        public Context mTaskContext;
        public Handler mHandler;
        private AsynThreadIntence mIntence;

        public HttpAsynTask(Context context, Handler handler) {
            // If either argument is null, both fields stay null; the thread still runs but posts
            // no messages.
            if (context != null && handler != null) {
                mTaskContext = context.getApplicationContext();
                mHandler = handler;
            }
        }

        public int getAsynTime() {
            return mAsynTime;
        }

        public void setAsynTime(int asynTime) {
            synchronized (mTimeLock) {
                mAsynTime = asynTime;
            }
        }

        public Handler getHandler() {
            return mHandler;
        }

        /**
         * Each handler swap re-arms polling; run clamps this 5000 down to 5 rounds.
         */
        public void setHandler(Handler handler) {
            mHandler = handler;
            synchronized (mTimeLock) {
                mAsynTime = SLEEP_TIME_DEFAULT;
            }
        }

        private void asynService() {
            // When logged out, or when the creating activity's switch is off, only "unlogin" is
            // logged, but run still uses up one round.
            if (mGlparam.getLogin() && getAsynSwitch()) {
                // Return values are discarded here.
                mGlparam.getUserNamePwd();
                mGlparam.getUID();
                mGlparam.getUUID();
                if (mIntence != null)
                {
                    Log.i(TAG, "enter the asyn");
                    mIntence.dealModel();
                }
                else
                    Log.i(TAG, "out the asyn");

                InfoTrans.GetLetterRecv(mGlparam, null);
                InfoTrans.GetLetterSend(mGlparam, null);
                InfoTrans.GetRemind(mGlparam, null);
                RemoteProc rmtproc = new RemoteProc(){
                    @Override
                    public void getDataRtn(String strdata) {
                        Log.i(TAG, "Dead Line");
                        if (strdata != null && !"".equals(strdata)) {
                            // Any non-empty version reply sets the counter to -1, so polling halts
                            // until setHandler or setAsynFreq arms it again.
                            mAsynTask.setAsynTime(THREAD_SLEEP_DELAY);

                        }

                    }

                    @Override
                    public void commremid(int hidewait) {

                    }

                };
                InfoTrans.getVersionInfor(mGlparam, rmtproc);

            } else {
                Log.i(TAG, "unlogin");
            }
        }

        @Override
        public synchronized void run() {
            while (true) {
                // 上传任务
                if (GlobalParam.gGlobalParam.mLUpFileList != null && GlobalParam.gGlobalParam.mLUpFileList.size() > 0) {
                    UploadIntentService.startUpload(mGlparam, null, null);
                }
                Log.i(TAG, "Thread is running");
                try {
                    if (mAsynTime > 0) {
                        synchronized (mTimeLock) {
                            // For example, 5000 from setHandler becomes 5, so one resume allows at
                            // most five polls, about 25 seconds apart in total.
                            if (mAsynTime > 5)
                                mAsynTime = 5;
                        }
                        asynService();

                        synchronized (mTimeLock) {
                            mAsynTime--;
                        }
                        if (mHandler != null)
                            mHandler.sendEmptyMessage(MESSAGE_DATA_REFLASH_SUC);
                        Log.i("Hello", "AsynTime = " + mAsynTime);

                        sleep(SLEEP_TIME_DEFAULT);
                    } else {

                        sleep(SLEEP_TIME_DEFAULT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        public void setInterface(AsynThreadIntence intence)
        {
            mIntence = intence;
        }

    }

    /**
     * Callback through which the polling thread reaches the resumed activity's listener.
     */
    private interface AsynThreadIntence
    {
        void dealModel();
    }

    public int getAsynFreq()
    {
        return mSleepTime;
    }

    /**
     * For example, setAsynFreq(3) lets the thread run three more rounds (clamped to 5 at most)
     * before stopping.
     */
    public void setAsynFreq(int setTime)
    {
        mSleepTime = setTime;
        if (mAsynTask != null)
        {
            mAsynTask.setAsynTime(setTime);
        }

    }

    @Override
    public void getDataRtn(String strdata) {
        Log.i(TAG, "str" + strdata);
        Log.i("VDebug", "getData = " + strdata);
    }
    /**
     * The stored version name under key "first" decides the route. If it differs from the
     * installed version, as on first run or after an update, the new name is saved and the
     * introduction screen opens. Otherwise login opens with FLAG_ACTIVITY_CLEAR_TOP.
     */
    protected void jumpToIntroduce()
    {
        String appVersion = SPConfig.getStringSPValue(this, "sp_name", "first");

        if (!ApplicationManager.getAppVersionName(this).equals(appVersion))
        {
            SPConfig.saveStringSPValue(this, "sp_name", "first", ApplicationManager.getAppVersionName(this));
            Intent intent = new Intent(this, IntroduceActivity.class);
            startActivity(intent);
        }
        else
        {

            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    @Override
    public void commremid(int statecode) {
        Log.i("VDebug", "commermid state="+statecode);
        if (mGlparam.getLogin() && getAsynSwitch())
        {
            if (statecode == NETWORK_STATUS_OTHER_LOGIN)
            {
                HTToast.makeText(this, getString(R.string.str_relogin), Toast.LENGTH_SHORT).show();
                GlobalParam.gGlobalParam.saveLogin(false);

                jumpToIntroduce();

                finish();
            }
            else if (statecode == NETWORK_STATUS_OTHER_RELOGIN)
            {
                GlobalParam.gGlobalParam.saveLogin(false);
                InfoTrans.SendUserlogin(null);
            }
            else if (statecode == NETWORK_STATUS_OTHER_CHANGENET)
            {
                HTToast.makeText(this, getString(R.string.str_exchange_net),Toast.LENGTH_SHORT).show();
                GlobalParam.gGlobalParam.saveLogin(false);

                jumpToIntroduce();

                finish();
            }
            else if (statecode == -NETWORK_STATUS_PSW_CHANGE)
            {
                HTToast.makeText(this, getString(R.string.str_exchange_pwd), Toast.LENGTH_SHORT).show();
                GlobalParam.gGlobalParam.saveLogin(false);

                jumpToIntroduce();

                finish();
            }
        }

    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler mHandler) {
        // Takes effect at the next onResume, which reads the handler through getHandler.
        this.mHandler = mHandler;
    }
}
