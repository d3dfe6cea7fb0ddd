/*
 * Shows station letters in inbox and outbox tabs, backed by a content-provider query run through
 * the LoaderManager. The loader id equals the tab position, and onCreateLoader stores it in mType,
 * which pull-down refresh and item clicks then use. A pull-down fetches letters from the server
 * through InfoTrans and then restarts the loader to reread the local table. Clicking a row fills
 * an asset HTML template from the row's tag array, marks an unread received letter as read both
 * locally and on the server, and opens StationLetterActivity. setmMsgActivity supplies the host
 * used for the ignore button and unread count; without it those updates are skipped.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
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
import com.telbelio.app.ahuitu.ui.MsgRemindActivity;
import com.telbelio.app.ahuitu.ui.StationLetterActivity;
import com.telbelio.app.ahuitu.ui.view.MessageBoxView;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class MsgletterFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id for the inbox; the outbox uses id 1, so loader ids match tab positions.
     */
    private static final int MESSAGE_RECIVE = 0;
    private static final int MESSAGE_SEND = 1;
    private MessageBoxView mMessageBox;
    /**
     * This host may be null, and every use of it is null-checked.
     */
    private MsgRemindActivity mMsgActivity;
    /**
     * Taken from the database when the view is created and decremented each time an unread letter
     * is opened.
     */
    private int m_inoReadLetterCount = 0;

    /**
     * Written only in onCreateLoader, so it follows the last loader built rather than the tab
     * click itself.
     */
    private int mType = 0; //Tab 类型  0 收件箱  1 发件箱

    public MsgletterFragment() {

    }

    public void setmMsgActivity(MsgRemindActivity activity) {
        mMsgActivity = activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_msgletter, container, false);
        mMessageBox = (MessageBoxView) rootView.findViewById(R.id.message_box_view);
        m_inoReadLetterCount = HDbManager.getNotReadLetterRecvCount();

        mMessageBox.getTabLayout().setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                BaiduStatisticsTools.getBaiduTools().onEvent("msg_letter_fragment","msg_letter_fragment_tab");
                int itabsel =  tab.getPosition();
                // Restarting with the tab position as the id makes onCreateLoader build the
                // matching query and update mType.
                getLoaderManager().restartLoader(itabsel,null,MsgletterFragment.this);
                // The ignore button is hidden on the outbox tab (position 1) and shown on every
                // other tab.
                if(itabsel == 1 && mMsgActivity != null){
                    mMsgActivity.showIgnorebtn(false);
                }else if(mMsgActivity != null){
                    mMsgActivity.showIgnorebtn(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mMessageBox.getLVRecord().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the list for the tab last loaded is fetched from the server.
                if(mType == 0) {
                    InfoTrans.GetLetterRecv(getActivity(), new RemoteProc() {
                        @Override
                        public void getDataRtn(String strdata) {
                            // Ends the refresh indicator. The red dot and local list are reloaded
                            // only while the host is still a MsgRemindActivity.
                            mMessageBox.refreshCompete();
                            Activity activity = getActivity();
                            if (activity instanceof MsgRemindActivity) {
                                ((MsgRemindActivity) activity).freashMsgRedDot();
                                refreshDataList();
                            }
                        }

                        @Override
                        public void commremid(int istate) {

                        }
                    });
                }else if (mType == 1){
                    InfoTrans.GetLetterSend(getActivity(), new RemoteProc() {
                        @Override
                        public void getDataRtn(String strdata) {
                            mMessageBox.refreshCompete();
                            Activity activity = getActivity();
                            if (activity instanceof MsgRemindActivity) {
                                ((MsgRemindActivity) activity).freashMsgRedDot();
                                refreshDataList();
                            }
                        }

                        @Override
                        public void commremid(int istate) {

                        }
                    });
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mMessageBox.getLVRecord().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row tag is read as a string array: [0] letter id, [1] title, [2] sender, [3]
                // date, [4] HTML content, [5] read flag, [6] sender id.
                String[] strarr = (String[]) view.getTag();
                String strhtml = FileUtil.getFromAssets(getActivity(),"html/recvletter.html");

                if(strarr!=null) {
                    // Title, sender and date are HTML-escaped before substitution, while the
                    // content at [4] goes in as raw HTML.
                    strhtml = strhtml.replace("{title}", TextUtils.htmlEncode(strarr[1]));
                    strhtml = strhtml.replace("{sender}", TextUtils.htmlEncode(strarr[2]));
                    strhtml = strhtml.replace("{date}", TextUtils.htmlEncode(strarr[3]));
                    // Removes these two label strings where they sit right before a closing
                    // anchor, leaving the link with no text; for example, "...>LABEL</a>" becomes
                    // "...></a>".
                    strarr[4] = strarr[4].replace(getString(R.string.str_edit_upload) +"</a>","</a>");
                    strarr[4] = strarr[4].replace(getString(R.string.str_scanf_detail) +"</a>","</a>");
                    strhtml = strhtml.replace("{content}", strarr[4]);
                    // A read flag of "0" marks the letter unread, and only then is it marked read.
                    if("0".equals(strarr[5])) {
                        // mark the received letter as read in the local db
                        Message msg = new Message();
                        msg.what = AppDefine.MSG_DB_SINGLELETTERREAD;
                        msg.obj = strarr[0];
                        // The local database update is posted to the shared DB handler rather than
                        // done on this thread.
                        GlobalParam.gGlobalParam.mCommhandlerthread.GetDbHandler().sendMessage(msg);

                        // The read state is also reported to the server, keyed by the letter id.
                        InfoTrans.PostLetterRead(view.getContext(), strarr[0]);
                        m_inoReadLetterCount--;
                        if(m_inoReadLetterCount < 0 && mMsgActivity != null){
                            mMsgActivity.setMsgRemindNoReadcount(1,0);
                        }
                    }
                }
                Intent mainIntent = new Intent(getActivity(),
                        StationLetterActivity.class);
                mainIntent.putExtra("htmlstring", strhtml);
                mainIntent.putExtra("ltitle", strarr[1]);
                mainIntent.putExtra("sender", strarr[2]);

                mainIntent.putExtra("senderid", strarr[6]);
                // The type tells StationLetterActivity whether the letter came from the inbox (0)
                // or the outbox (1).
                mainIntent.putExtra("type", mType);

                startActivity(mainIntent);

            }
        });
        return rootView;
    }

    public void refreshDataList(){
        // Restarts the loader for the tab last loaded, so the list shows current table contents.
        if(mType >= 0) {
            getLoaderManager().restartLoader(mType, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri baseUri = Uri
                .parse("content://com.telbelio.app.ahuitu.db.huitucontentprovider/amessage");

        // The current user id becomes the only selection argument; for example, user 42 gives
        // {"42"}.
        String struid = String.valueOf(GlobalParam.gGlobalParam.mLUserid);

        String[] selectargs = new String[]{
                struid
        };

        String strselect = "";

        // Inbox rows are type=1 addressed to the user, and outbox rows are type=2 sent by the
        // user.
        if (id == MESSAGE_RECIVE) {
            mType = id;
            strselect = " type=1 and sendto=?";
        } else if (id == 1) {
            mType = id;
            strselect = " type=2 and sender=?";
        }
        // Sorting by _id descending puts the newest letters first.
        return new CursorLoader(
                getActivity(),
                baseUri,
                new String[]{"_id", "cdate", "flag", "info", "sendernick", "sendtonick", "title", "sender", "type"},
                strselect,
                selectargs,
                "_id desc");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The new cursor is handed to the adapter, then the view's notify display is updated for
        // the result.
        mMessageBox.getLetterAdapter().swapCursor(data);
        mMessageBox.showNotify();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // On reset, the adapter's cursor reference is dropped so it stops reading a cursor the
        // loader is releasing.
        mMessageBox.getLetterAdapter().swapCursor(null);
        mMessageBox.showNotify();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up read-state changes made while the fragment was
        // hidden.
        refreshDataList();

        BaiduStatisticsTools.getBaiduTools().onPageStart("msg_letter_fragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        BaiduStatisticsTools.getBaiduTools().onPageEnd("msg_letter_fragment");
    }
}
