/*
 * Lists the current user's reminders from the msgremind content-provider table through one fixed
 * loader id, 10. A pull-down fetches reminders from the server through InfoTrans, and when the
 * host is still a MsgRemindActivity it refreshes the red dot and reloads the list. Clicking a row
 * fills the report.html asset with the reminder content and an explanation picked by title. An
 * unread reminder is marked read in the local database and on the server, and the list is
 * reloaded; the page then opens in InnerWebActivity. setMsgactivity supplies the host used for
 * unread-count updates, and it is null-checked.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbelio.app.ahuitu.AppDefine;
import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.RemoteProc;
import com.telbelio.app.ahuitu.db.HDbManager;
import com.telbelio.app.ahuitu.net.InfoTrans;
import com.telbelio.app.ahuitu.ui.InnerWebActivity;
import com.telbelio.app.ahuitu.ui.MsgRemindActivity;
import com.telbelio.app.ahuitu.ui.view.MessageRemindView;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class MsgremindFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private MessageRemindView mMsgRV;
    private static final String TAG = "MsgremindFragment";
    private MsgRemindActivity mMsgactivity;
    /**
     * Taken from the root view in onCreateView and used for asset loading and the click intent.
     */
    private Context mContext;

    /**
     * Loaded from the database when the view is created and decremented each time an unread
     * reminder is opened.
     */
    private int mInoReadRemindcount = 0;

    public MsgremindFragment() {

    }

    public void setMsgactivity(MsgRemindActivity activity) {
        mMsgactivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_msgremind, container, false);
        mContext = rootView.getContext();
        mInoReadRemindcount = HDbManager.getNotReadRemindCount();
        mMsgRV = (MessageRemindView) rootView.findViewById(R.id.message_remind_view);
        Activity activity = getActivity();
        // The ignore button is shown when this view is created.
        if (activity instanceof MsgRemindActivity) {
            ((MsgRemindActivity) activity).showIgnorebtn(true);
        }
        mMsgRV.setListViewClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaiduStatisticsTools.getBaiduTools().onEvent("msg_remind_fragment","msg_remind_fragment_click"+position);
                // The row tag is read as a string array: [0] reminder id, [1] title, [2] HTML
                // content, [3] read flag.
                String[] strarr = (String[]) view.getTag();
                String strhtml = FileUtil.getFromAssets(mContext,"html/report.html");


                String strtitle = "";
                if(strarr!=null) {
                    strtitle = strarr[1];
                    // The reminder content is substituted as raw HTML, without escaping.
                    strhtml = strhtml.replace("{content}", strarr[2]);
                    Log.d("content",strhtml);
                    // A title containing the submit-wrong string gets three reason lines joined by
                    // <br>; every other title gets the generic notice text.
                    if(strtitle.contains(getString(R.string.str_submit_wrong))){
                        strhtml = strhtml.replace("{content1}",
                                getString(R.string.str_submit_wrong_reason)+"<br>"+getString(R.string.str_submit_wrong_reason1)+"<br>"+
                                getString(R.string.str_submit_wrong_reason2)+"<br>"
                        );
                    }else {
                        strhtml = strhtml.replace("{content1}", getString(R.string.str_message_notice));
                    }

                    // Only a read flag of "0" triggers the local update, the server report and the
                    // count decrement.
                    if("0".equals(strarr[3])) {
                        // mark the remind as read in the local db
                        Message msg = new Message();
                        msg.what = AppDefine.MSG_DB_SINGLEREMINDREAD;
                        msg.obj = strarr[0];
                        // The database write goes through the shared DB handler rather than
                        // running on this thread.
                        GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(msg);

                        InfoTrans.PostRemindRead(view.getContext(), strarr[0]);
                        mInoReadRemindcount -- ;
                        if(mInoReadRemindcount < 0 && mMsgactivity != null){
                            mMsgactivity.setMsgRemindNoReadcount(0,0);
                        }
                        // Reloading right away lets the clicked row show its new read state.
                        refreshList();
                    }
                }
                // If the row had no tag, the title extra is an empty string and the template stays
                // unfilled.
                Intent mainIntent = new Intent(mContext,InnerWebActivity.class);
                mainIntent.putExtra("htmlstring", strhtml);
                mainIntent.putExtra("ttitle", strtitle);
                startActivity(mainIntent);
            }
        });
        mMsgRV.getLVRecord().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                InfoTrans.GetRemind(getActivity(), new RemoteProc() {
                    @Override
                    public void getDataRtn(String strdata) {
                        mMsgRV.refreshCompete();
                        Activity activity = getActivity();
                        if (activity instanceof MsgRemindActivity) {
                            ((MsgRemindActivity) activity).freashMsgRedDot();
                            // The list is reloaded only while the host is a MsgRemindActivity,
                            // after the red dot is refreshed.
                            refreshList();
                        }
                    }
                    @Override
                    public void commremid(int istate) {

                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });



        return rootView;
    }

    public void refreshList(){
        // Uses a single fixed loader id; restarting it rebuilds the query with the current user
        // id.
        getLoaderManager().restartLoader(10, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri = Uri
                .parse("content://com.telbelio.app.ahuitu.db.huitucontentprovider/msgremind");

        String struid = String.valueOf(GlobalParam.gGlobalParam.mLUserid);

        String[] selectargs = new String[]{
                struid
        };
        // The query filters by the current user id, and "_id desc" below lists the newest
        // reminders first.
        String strselect = "userid=?";
        return new CursorLoader(
                getActivity(),
                baseUri,
                new String[]{"_id", "contents", "img", "isread", "title", "adddate"},
                strselect,
                selectargs,
                "_id desc");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is passed to the remind view, which owns the adapter binding.
        mMsgRV.swapCursor(data);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // On reset, the cursor reference is dropped so the view stops reading a cursor the loader
        // is releasing.
        mMsgRV.swapCursor(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up reminders fetched or marked read elsewhere.
        refreshList();
        BaiduStatisticsTools.getBaiduTools().onPageStart("msg_remind_fragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        BaiduStatisticsTools.getBaiduTools().onPageEnd("msg_remind_fragment");
    }
}
