/*
 * Wraps a pull-to-refresh trade record list. The list has two fixed tabs and an info label that is
 * shown only while the adapter is empty. New data goes through swapCursor, which replaces the
 * adapter's model and updates the label. Ending a pull refresh is posted through a Handler, so
 * onRefreshComplete runs on a later pass of the thread that built the view.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.TradeRecordBaseAdapter;
import com.telbelio.app.ahuitu.model.TradeRecordModel;
import com.telbelio.app.ahuitu.util.log.Log;

public class TradeRecordView extends LinearLayout{
    private ImageButton mIBBack;
    private PullToRefreshListView mLVRecord;
	private TradeRecordBaseAdapter mTradeBaseAdapter;
    private TextView mTVInfor;
    private TabLayout mTabLayout;

    public static final int MESSAGE_FLREASH = 101;
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * view, normally the UI thread. Only MESSAGE_FLREASH is handled.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_FLREASH:
                   mLVRecord.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    public TradeRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIBBack = (ImageButton)findViewById(R.id.ibtitleback);
        mLVRecord = (PullToRefreshListView)findViewById(R.id.lvtraderecord);
        mTabLayout = (TabLayout)findViewById(R.id.tabstraderecord);
        mTVInfor = (TextView)findViewById(R.id.tvinfo);
        mTradeBaseAdapter = new TradeRecordBaseAdapter(getContext(),null);
        mTabLayout.addTab(mTabLayout.newTab().setText("出售记录"));
        mTabLayout.addTab(mTabLayout.newTab().setText("购买记录"));
        mLVRecord.setAdapter(mTradeBaseAdapter);
        // This flips whatever the library's current setting is instead of setting a fixed value.
        mLVRecord.setScrollingWhileRefreshingEnabled(!mLVRecord.isScrollingWhileRefreshingEnabled());
    }

    /**
     * Empty-state toggle: a count of 0 shows the info label, anything else removes it with GONE.
     */
    public void showTradeRecordList(){
        if(mTradeBaseAdapter !=null){
            if(mTradeBaseAdapter.getCount()>0){
                mTVInfor.setVisibility(GONE);
            }else{
                mTVInfor.setVisibility(VISIBLE);
            }
        }
    }
    /**
     * Synchronized on this view. The log line reports the count before the swap. An
     * IllegalStateException thrown while replacing or notifying is caught and ignored, and the
     * info label then keeps its previous visibility.
     */
    public synchronized void swapCursor(TradeRecordModel data){
        if(mTradeBaseAdapter !=null){
            try {
                Log.i("Adapter","count = "+ mTradeBaseAdapter.getCount());
                mTradeBaseAdapter.setListModel(data);
                mTradeBaseAdapter.notifyDataSetChanged();
                if (mTradeBaseAdapter.getCount()==0){
                    mTVInfor.setVisibility(VISIBLE);
                }else{
                    mTVInfor.setVisibility(GONE);
                }
            }catch (IllegalStateException ISE){}
        }
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void setTabLayout(TabLayout mTabLayout) {
        this.mTabLayout = mTabLayout;
    }

    public ImageButton getIBBack() {
        return mIBBack;
    }

    public void setIBBack(ImageButton mIBBack) {
        this.mIBBack = mIBBack;
    }

    public PullToRefreshListView getLVRecord() {
        return mLVRecord;
    }

    public void setLVRecord(PullToRefreshListView mLVRecord) {
        this.mLVRecord = mLVRecord;
    }

    /**
     * Only queues MESSAGE_FLREASH. The refresh indicator is cleared later, when the handler
     * processes it.
     */
    public void swapAdapter(){
        if(mTradeBaseAdapter!=null){
            mHandler.sendEmptyMessage(MESSAGE_FLREASH);
        }
    }

    /**
     * Does nothing unless a pull refresh is currently running, so calling it after a plain data
     * load leaves the list alone.
     */
    public void refreshCompete(){
        if(mLVRecord!=null){
            Log.i("TAG","isFresh "+mLVRecord.isRefreshing());
            if(mLVRecord.isRefreshing()){
                swapAdapter();
            }
        }
    }
}
