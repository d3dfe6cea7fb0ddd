package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.telbelio.app.ahuitu.AppDefine;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.flagment.MsgletterFragment;
import com.telbelio.app.ahuitu.ui.flagment.MsgremindFragment;
import com.telbelio.app.ahuitu.ui.hcontrol.SegmentView;
import com.telbelio.app.ahuitu.ui.view.MsgRemindView;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

/**
 * Hosts two segments, reminders at position 0 and private letters at position 1, and keeps the
 * unread counts that drive both red dots.
 */
public class MsgRemindActivity extends HtAsynBasicActivity implements View.OnClickListener
    ,SegmentView.onSegmentViewClickListener{

    private MsgRemindView mMsgRemindView = null;
    /**
     * 0 means the reminder segment and any other value means the letter segment. It changes only
     * in onSegmentViewClick and starts at 0 to match the fragment shown in init.
     */
    private int mIcurSel = 0;
    private MsgletterFragment mMsgLetter = null;
    private MsgremindFragment mMsgRemind = null;
    private static final  int MSG_REMIND = 0;
    private static final String TAG = "MsgRemindActivity";
    private int mNoReadLetter = 0; //未读私信数量
    private int mNoReadMind = 0; //未读提醒数量

   @Override
    protected void onCreate(Bundle savedInstanceState){
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_msg_remind);
       mMsgRemindView = (MsgRemindView)findViewById(R.id.msg_remind_view);
       init();
   }

    public void init(){
      if(mMsgRemindView != null){
          mMsgRemindView.init();
          mMsgRemindView.setOnClickListener(this);
          //显示默认
          getIntent();
          // Counts are read from the database before the first showDot, so the dots start from
          // stored values rather than the field defaults of 0.
          freashMsgRedDot();
          Log.i("RemindView", "letter " + mNoReadLetter + " remind " + mNoReadMind);
          mMsgRemindView.showDot(mNoReadLetter,mNoReadMind);
          mMsgRemindView.SetFragment(MSG_REMIND,getFragmentManager());
          mMsgRemindView.getSvTitle().setOnSegmentViewClickListener(this);
      }
    }

    /**
     * itype 0 sets the reminder count and any other value sets the letter count. Both dots are
     * redrawn every time.
     */
    public void setMsgRemindNoReadcount(int itype,int icount){
        if(itype == 0)
            mNoReadMind = icount;
        else
            mNoReadLetter = icount;
        if(mMsgRemindView != null){
            mMsgRemindView.showDot(mNoReadLetter,mNoReadMind);
        }
    }

    synchronized public void freashMsgRedDot(){
        mNoReadLetter = HDbManager.getNotReadLetterRecvCount();
        mNoReadMind = HDbManager.getNotReadRemindCount();
        if(mMsgRemindView != null){
            mMsgRemindView.showDot(mNoReadLetter, mNoReadMind);
        }
    }

    /**
     * 是否显示一键已读按钮
     * @param showbt 是否显示
     */
    public void showIgnorebtn(boolean showbt){
        if(mMsgRemindView != null){
            mMsgRemindView.showIgnoreBtn(showbt);
        }
    }

    /**
     * The message goes to the database handler on the shared handler thread. onClick builds a new
     * Message on each click, so one is never sent twice.
     */
    public void getMsg(Message msg){
        GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        Message msg = new Message();
        switch (view.getId()){
            case R.id.ibmsgleft:

                BaiduStatisticsTools.getBaiduTools().onEvent("msg_remind_activity",
                        "msg_remind_btn_back");

                finish();
                break;
            case R.id.btnmsgright:
                BaiduStatisticsTools.getBaiduTools().onEvent("msg_remind_activity",
                        "msg_remind_btn_submit");

                // Marking all as read happens only when something is unread, so repeated taps send
                // nothing. The cast assumes the current fragment matches mIcurSel.
                if(mIcurSel == 0){//提醒
                    if(mNoReadMind > 0){
                        mNoReadMind = 0;
                        msg.what = AppDefine.MSG_DB_REMINDALLREAD;
                        getMsg(msg);
                        mMsgRemind = (MsgremindFragment)mMsgRemindView.getCurFragment();
                        InfoTrans.PostRemindRead(view.getContext(), "-1");
                        setMsgRemindNoReadcount(0,0);
                        mMsgRemind.refreshList();
                    }
                }
                else {
                    if (mNoReadLetter > 0) { //未读私信
                        msg.what = AppDefine.MSG_DB_LETTERALLREAD;
                        getMsg(msg);
                        mNoReadLetter =0;
                        mMsgLetter = (MsgletterFragment)mMsgRemindView.getCurFragment();
                        InfoTrans.PostLetterRead(view.getContext(),"-1");
                        setMsgRemindNoReadcount(1,0);
                        mMsgLetter.refreshDataList();
                    }
                }
                break;
        }
    }

    @Override
    public void onSegmentViewClick(View v, int position) {
        BaiduStatisticsTools.getBaiduTools().onEvent("msg_remind_activity",
                "msg_remind_segment_btn" + position);

        // SetFragment must run before getCurFragment, so the cast sees the newly shown fragment.
        // Position 1 must yield a MsgletterFragment; any other position must yield a
        // MsgremindFragment.
        mMsgRemindView.SetFragment(position,getFragmentManager());
        mIcurSel = position;
        if(position == 1){
            //私信被选中
            mMsgLetter = (MsgletterFragment)mMsgRemindView.getCurFragment();
            mMsgLetter.setmMsgActivity(this);
        } else {
            mMsgRemind = (MsgremindFragment)mMsgRemindView.getCurFragment();
            mMsgRemind.setMsgactivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        GlobalParam.gGlobalParam.mMainActivity = null;
    }

    @Override
    protected void onResume(){

        BaiduStatisticsTools.getBaiduTools().onPageStart("msg_remind_activity");

        super.onResume();
    }

    @Override
    protected void onPause(){

        BaiduStatisticsTools.getBaiduTools().onPageEnd("msg_remind_activity");

        super.onPause();
    }
}
