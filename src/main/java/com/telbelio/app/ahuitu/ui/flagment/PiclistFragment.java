/*
 * Shows one section of the user's picture works, chosen by the section number and state in the
 * fragment arguments. A PicListModel parsed for that section feeds PicListView through
 * WorkPicBaseAdapter. The static mFagment points at the last instance whose view was created, so
 * the static helpers notifyData and addMedia act on that instance. Remote fetches through
 * InfoTrans end by calling notifyData. That call sends message 1 to mHandler, and Datachage then
 * reparses the model, swaps it into the list and asks MainActivity to parse. Taps on section 0
 * with state 1 check the stored user info and either open the editor or fetch the work's details,
 * with the reply coming back to getDataRtn. Upload callbacks update the progress of the first row.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.adapter.Interface.WorkAdapterInterface;
import com.telbelio.app.ahuitu.adapter.WorkPicBaseAdapter;
import com.telbelio.app.ahuitu.bean.MediaInfo;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.bean.UpCellViewHold;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.model.PicListModel;
import com.telbelio.app.ahuitu.net.HttpAsynTrans;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.ui.AuditActivity;
import com.telbelio.app.ahuitu.ui.CardStep1Activity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.PicDetailActivity;
import com.telbelio.app.ahuitu.ui.PicEdit1Activity;
import com.telbelio.app.ahuitu.ui.view.PicListView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.ui.widget.dialog.HTDialog;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PiclistFragment extends Fragment implements RemoteProc,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2
{
    public static final String TAG = "PiclistFragment";
    /**
     * Milliseconds. onDestroyView compares the time since the last view creation against this
     * value.
     */
    public static final int MAX_TIMES_LENGTH = 5000;
    public static final  String  PIC_SECTION_NUMBER = "section_number";
    /**
     * Assigned in onCreateView only, so the static helpers reach whichever instance most recently
     * built its view.
     */
    public static PiclistFragment mFagment=null;
    /**
     * Static, so it holds the creation time of the last view built by any instance.
     */
    private static long mTime=0;

    /**
     * A one-element array so the anonymous remoteProcs can increment it. It caps the chained
     * fetches started from onCreateView at three.
     */
    final int count[]={0};

    public int  mISectionnum=0;
    public int  mIState=0;
    public  static  final  int MAX_LENGTH=100;//作品数达到该值后不再继续拉取
    public static final  String  PIC_SECTION_STATE = "section_state";

    private PicListModel mPicModel;
    private PicListView mPicListView;
    /**
     * Every message, whatever its what value, schedules the widget broadcast and ends the refresh
     * indicator. Only what == 1 reparses the data.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPicListView != null) {
                        Datachage();
                    }
                    break;
            }
           // 500 ms later, only section 0 broadcasts the widget update action. The broadcast is
           // skipped if the fragment has no activity by then.
           postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mISectionnum==0) {
                        Intent intent = new Intent("telbelio.action.APPWIDGET_UPDATE");
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.sendBroadcast(intent);
                        }
                    }
                }
            }, 500l);
            mPicListView.refreshComplete();
        }

    };
    /**
     * Chains paging for section 0. Each reply reparses and refreshes. While the model holds fewer
     * than 100 items, isFresh() is true and count is below 3, it asks for the next page from the
     * current PID. Inside this class, this is the anonymous RemoteProc itself, so each reply
     * returns here. Example: the initial request plus replies at count 0, 1 and 2 gives three more
     * requests, and the fourth reply stops.
     */
    RemoteProc remoteProcs = new RemoteProc() {
        @Override
        public void getDataRtn(String strdata) {
                mPicModel.parse(mISectionnum);
                notifyData();
                if(mPicModel.getSize()<MAX_LENGTH&&mPicModel.isFresh()&&count[0]<3){//获得自己的作品
                    InfoTrans.GetNopubworks(getActivity(), this, mPicModel.getPID());
                    count[0]++;
                }
        }
        @Override
        public void commremid(int istate) {
        }
    };
    /**
     * 通知当前实例刷新列表
     */
    public synchronized  static void notifyData(){
        if(mFagment!=null&&mFagment.mPicListView!=null){
            mFagment.mHandler.sendEmptyMessage(1);
        }
    }
    /**
     * The item is added to the model before the refresh is requested, so the next reparse in
     * Datachage runs over the updated model.
     */
    public static void  addMedia(MediaInfo info){
        if(mFagment!=null&&mFagment.mPicModel!=null){
            mFagment.mPicModel.addMediaInfo(info);
            notifyData();
        }
    }
    public PiclistFragment() {
        // Every instance registers itself here. Only section 0 re-registers in onCreateView and
        // clears the field in onDestroyView.
        GlobalParam.gGlobalParam.mEditpicfragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the 5000 ms window that onDestroyView checks.
        mTime = System.currentTimeMillis();
        InfoTrans.GetReleasepic(getActivity());
        mFagment=this;
        // The pending upload list is cleared before the upload service starts, so the service
        // starts against an empty list.
        GlobalParam.gGlobalParam.clearUpList();
        UploadIntentService.startUpload(getActivity(), null, null);

        View rootView = inflater.inflate(R.layout.fragment_piclist, container, false);
        mPicListView = (PicListView) rootView.findViewById(R.id.pic_view);
        // The fragment must be created with an arguments bundle. A missing key reads as 0, which
        // selects section 0 or state 0.
        mISectionnum=getArguments().getInt(PIC_SECTION_NUMBER);
        mIState=getArguments().getInt(PIC_SECTION_STATE);
        mPicModel = new PicListModel();
        mPicModel.parse(mISectionnum);

        mPicListView.setPicAdapter(new WorkPicBaseAdapter(getActivity(), mPicModel));
        // Only section 0 allows pulling up to load more. Other sections disable pull-to-refresh.
        if(mISectionnum==0){
            GlobalParam.gGlobalParam.mEditpicfragment=this;
            mPicListView.setPullRefreshMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        }else {
            mPicListView.setPullRefreshMode(PullToRefreshBase.Mode.DISABLED);
        }
        mPicListView.setItemsListener(this);
        mPicListView.setRefreshListener(this);
        mPicListView.setWorkListener(new WorkAdapterInterface() {
            @Override
            public void onRemove(Object object, int pos) {
                // Removing the item at position 0 or below resets WorksFragment to its default
                // model, if that fragment exists.
                if (pos <= 0 && WorksFragment.mWorkFragment != null) {
                    WorksFragment.mWorkFragment.setDefaultModel();
                }
            }
        });
        mPicListView.swapCursor(mPicModel);
        // Only exactly 30 items in section 0 starts the chained fetch through remoteProcs. Any
        // other size starts nothing here.
        if (mISectionnum==0&& mPicModel.getSize() == 30) {
            Log.i("DbWriteHandler", "mode start");
            InfoTrans.GetNopubworks(getActivity(), remoteProcs, mPicModel.getPID());
        }
        return rootView;
    }
    /**
     * Fetches unpublished works without a callback, so the list is not refreshed by this call.
     */
    private void initView(){
        InfoTrans.GetNopubworks(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduStatisticsTools.getBaiduTools().onPageStart("pic_list_fragment");
        // Resets the completion mark on the work last opened for editing when the screen returns.
        if(GlobalParam.gGlobalParam.mProcpic!=null&& GlobalParam.gGlobalParam.mProcpic.iComplete==1)
        {
            GlobalParam.gGlobalParam.mProcpic.iComplete=0;
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages and delayed runnables so none touch the list after the fragment
        // is gone.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduStatisticsTools.getBaiduTools().onPageEnd("pic_list_fragment");
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mISectionnum==0) {
            GlobalParam.gGlobalParam.mEditpicfragment = null;
        }
        // Example: a view created at t and destroyed at t+6000 ms with no pending uploads
        // refetches unpublished works. At t+4000 ms, or with uploads still queued, nothing is
        // fetched.
        if(System.currentTimeMillis()-mTime>MAX_TIMES_LENGTH&&GlobalParam.gGlobalParam.mLUpFileList.size()==0){
            initView();
        }
    }

    /**
     * Reparses, applies mIState and swaps the model on the UI thread, then 200 ms later asks a
     * MainActivity host to parse. An IllegalStateException is caught and ignored, so the refresh
     * is simply skipped.
     */
    private  void Datachage() {
        synchronized (this) {
            try {
                if (mPicListView != null && mPicModel!=null && getActivity() != null) {
                    synchronized (this) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPicModel.parse(mISectionnum);
                                mPicListView.changeStatus(mIState);
                                mPicListView.swapCursor(mPicModel);
                                if(getActivity() instanceof MainActivity){
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainActivity activity = (MainActivity) getActivity();
                                            if (activity != null) {
                                                ((MainActivity) getActivity()).parse();
                                            }
                                        }
                                    }, 200);
                                }
                            }
                        });
                    }
                }
            }catch (IllegalStateException e){

            }
        }
    }
    public int getISectionnum() {
        return mISectionnum;
    }

    public void setISectionnum(int mISectionnum) {
        this.mISectionnum = mISectionnum;
    }
    /**
     * Receives the detail request started in onItemClick. The progress dialog is closed before the
     * isAdded check, so it closes even when the reply is then ignored.
     */
    @Override
    public void getDataRtn(String strdata) {
        if(mPicListView!=null){
            mPicListView.progressDialogDismiss();
        }
        // A reply that arrives after the user has left the screen opens nothing.
        if (!isAdded()) {
            return;
        }
        Log.i(TAG,strdata);
        // The string "-998" marks a failed request and shows the network-error toast.
        if (strdata.equals("-998")){
            //请求失败
            HTToast.makeText(getActivity(),getString(R.string.str_net_error), Toast.LENGTH_SHORT).show();
        }else {
            try {
                if(GlobalParam.gGlobalParam.mProcpic!=null){
                    PicWork pw=GlobalParam.gGlobalParam.mProcpic;
                    JSONTokener jsonParser = new JSONTokener(strdata);
                    // The reply must be a JSON array. Only its first object is copied into the
                    // work being edited. A wrong type or a missing key throws into the parse-error
                    // toast, and no editor opens.
                    JSONArray jsos = (JSONArray) jsonParser.nextValue();

                    if (jsos.length()>0){
                        JSONObject jso = jsos.getJSONObject(0);

                        pw.strWorkname = jso.getString("name");
                        pw.strKey = jso.getString("keywords");
                        pw.iWorkSort = jso.getInt("sort");
                        pw.lworkprice = jso.getLong("price");
                        pw.iSaletype = jso.getInt("sole");
                        pw.iPortrait = jso.getInt("copr");
                        pw.strReason = jso.getString("reason");
                        pw.authority = jso.getInt("authority");
                        pw.strReason = jso.getString("reason");
                        pw.strWorkSort = TextUtil.emptyForCode(pw.iWorkSort);
                        // Only authority 4 carries a description and pictag.
                        if(pw.authority==4){
                            pw.tagDescription = jso.getString("desc");
                            pw.pictag = jso.getInt("pictag");
                        }
                    }
                    // The editor opens even when the array is empty, using the work's existing
                    // fields.
                    Intent mainIntent = new Intent(getActivity(), PicEdit1Activity.class);
                    getActivity().startActivity(mainIntent);
                }
            }catch (Exception e){
                HTToast.makeText(getActivity(), getString(R.string.str_parse_error), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Only acts while uploads are pending, and only on the list's first child whose tag is an
     * UpCellViewHold. State 1 fills the bar to 100, refreshes, resets the model's progress and
     * marks the cell 3. State 2 shows the start button and marks the cell 2. State 4 shows the
     * button and leaves the cell state unchanged.
     */
    public void updataui(int istate, int position) {
        if(GlobalParam.gGlobalParam.mLUpFileList.size()>0&&mPicListView!=null) {
            View vcell = mPicListView.getListPicView().getChildAt(0);
            if (vcell != null){
                Object object=vcell.getTag();
                if(object==null||!(object instanceof UpCellViewHold)){
                    return;
                }
                UpCellViewHold vh = (UpCellViewHold) vcell.getTag();
                if (vh != null) {
                    if (istate == 1) {
                        if(mPicListView.getPicAdapter().getProgress()!=null){
                            mPicListView.getPicAdapter().getProgress().setProgress(100);
                        }
                        notifyData();
                        mPicModel.setProgress(0);
                        vh.m_iState = 3;
                    } else if (istate == 2) {
                        vh.m_tbtnupstart.setVisibility(View.VISIBLE);
                        vh.m_iState = 2;
                    } else if (istate == 4) {
                        vh.m_tbtnupstart.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    public void updataFilePerc(int iprogress,int position) {
        if(GlobalParam.gGlobalParam.mLUpFileList.size()>=0){
            if(mPicModel!=null){
                // The incoming value is divided by 10 for both the model and the bar, so 550
                // becomes 55.
                mPicModel.setProgress(iprogress/10);
            }
            Log.i("work_adapter", "progress 2= " + iprogress+" pos "+position);
            if(mPicListView!=null&&mPicListView.getPicAdapter().getProgress()!=null) {
                mPicListView.getPicAdapter().getProgress().setProgress(iprogress/10);
                mPicListView.getPicAdapter().getProgress().setVisibility(View.INVISIBLE);
                mPicListView.getPicAdapter().getProgress().setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void commremid(int istate) {    }

    /**
     * User info is read before the tag check. Rows whose tag is not a PicWork, such as upload
     * cells, are ignored. Sections and states not handled below do nothing on a tap.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        String  userSigned= HDbManager.getUserinfo("signed");
        String  status= HDbManager.getUserinfo("status");
        String  userType= HDbManager.getUserinfo("type");
        Log.i("UserInfo","user type= "+userType+" user status ="+status+" signed= "+userSigned);
        Object tag=view.getTag();
        if(!(tag instanceof PicWork)){
            return;
        }
        if(mISectionnum==0&&mIState==1){
            // Editing needs status "1" and a signed value other than the literal string "null".
            // The tapped work becomes the global one being edited, which getDataRtn later fills.
            if("1".equals(status)&&!"null".equals(userSigned)){
                GlobalParam.gGlobalParam.mProcpic=(PicWork)tag;
                if(GlobalParam.gGlobalParam.mProcpic!=null) {
                    PicWork pw=GlobalParam.gGlobalParam.mProcpic;
                    // Works in state 2 open the editor directly. Any other state first fetches the
                    // work's details by its number and user id, and the reply comes back to
                    // getDataRtn.
                    if(pw.iworkstate==2){
                        Intent mainIntent = new Intent(getActivity(), PicEdit1Activity.class);
                        getActivity().startActivity(mainIntent);
                    }else{
                       if(mPicListView!=null) {
                           mPicListView.progressDialogShow();
                       }
                        HttpAsynTrans hatlogin = new HttpAsynTrans();
                        hatlogin.rp = this;
                        hatlogin.execute(getString(R.string.urlhost)+getString(R.string.urlapieditwork)+ pw.strFnumber+"?uid="+GlobalParam.gGlobalParam.mLUserid);
                    }
                }
            }else{
                // Users who cannot edit get a dialog. Type "1" gets the company message, and
                // status "1" without a signature gets the web message. For anyone else, the dialog
                // button leads to CardStep1Activity, or to AuditActivity when status is "3".
                HTDialog htdialog =new HTDialog(getActivity());
                if("1".equals(userType)){
                    htdialog.showTextDialog(getString(R.string.str_uncentificate_company), getString(R.string.str_dialog_ensure));
                }else if("1".equals(status)&&"null".equals(userSigned)){
                    htdialog.showTextDialog(getString(R.string.str_dialog_gotoweb_text), getString(R.string.str_dialog_ensure));
                }else {
                    htdialog.setOnDialogListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(!"3".equals(status)){
                                Intent intent = new Intent(getActivity(), CardStep1Activity.class);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), AuditActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    htdialog.showTextDialog(getString(R.string.str_dialog_pushing), getString(R.string.str_jump_certify));
                }
            }
        }
        else if(mISectionnum==2){
            PicWork pw = (PicWork)tag;
            String strurl=getString(R.string.urlhost) + getString(R.string.urlpicdetail) + pw.mPicId;
            Intent mainIntent = new Intent(getActivity(),PicDetailActivity.class);
            mainIntent.putExtra("turl", strurl);
            mainIntent.putExtra("ttitle",pw.strWorkname);
            mainIntent.putExtra("picid",pw.mPicId);
            Log.d("pic_detail",strurl+"|"+ pw.strFnumber);
            // Section 2 opens the picture detail page with request code 103.
            startActivityForResult(mainIntent, 103);
        }
    }

    /**
     * Creates an empty model lazily, so callers get a model even before onCreateView has run.
     */
    public PicListModel getPicModel() {
        if (mPicModel==null){
            mPicModel=new PicListModel();
        }
        return mPicModel;
    }

    public void setPicModel(PicListModel mPicModel) {
        this.mPicModel = mPicModel;
    }

    public PicListView getPicListView() {
        return mPicListView;
    }

    public void setPicListView(PicListView mPicListView) {
        this.mPicListView = mPicListView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // The same callback serves both fetches below. Each reply schedules notifyData 2000 ms
            // later, so two replies give two refreshes.
            RemoteProc rp= new RemoteProc() {
                @Override
                public void getDataRtn(String strdata) {
                    //获得自己的作品
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyData();
                        }
                    }, 2000);
                }
                @Override
                public void commremid(int istate) {
                }
            };
             // Pull-down passes -1 as the PID, while pull-up passes the model's current PID.
             InfoTrans.GetNopubworks(getActivity(), rp,-1);
            InfoTrans.GetReleasepic(getActivity(), rp);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            RemoteProc rp= new RemoteProc() {
                @Override
                public void getDataRtn(String strdata) {
                    //获得自己的作品
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyData();
                        }
                    }, 2000);

                }
                @Override
                public void commremid(int istate) {
                }
            };
            Log.i("DbWriteHandler","pid="+mPicModel.getPID());
            // Continues from the model's current PID, so new results follow what is already
            // loaded.
            InfoTrans.GetNopubworks(getActivity(), rp, mPicModel.getPID());
            InfoTrans.GetReleasepic(getActivity(), rp);
    }
}
