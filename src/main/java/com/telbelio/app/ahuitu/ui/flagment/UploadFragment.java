/*
 * Shows the upload queue list and starts picture uploads from it. A click on the list's right
 * button either saves pending data or opens the album picker with request code 100. A picker
 * result code of 100 starts UploadIntentService and, on MainActivity, shows a pop-up until the
 * sp_upload_suc preference is set. While resumed, the fragment is published in
 * GlobalParam.mUploadfragment, and through that field updataui and updataFilePerc receive state
 * and progress for a row; both touch only rows that are on screen.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.UpCellViewHold;
import com.telbelio.app.ahuitu.service.UploadIntentService;
import com.telbelio.app.ahuitu.ui.AlbumContentsActivity;
import com.telbelio.app.ahuitu.ui.MainActivity;
import com.telbelio.app.ahuitu.ui.view.UploadPicListView;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.config.SPConfig;
import com.telbelio.app.ahuitu.util.log.Log;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

/**
 * 图片上传显示界面
 */
public class UploadFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "Upload fragment";

    private View baseView;
    private Context mContext;
    /**
     * List size at which a new pick is refused while an upload is running (mIUploadState 1).
     */
    private static final int MAX_PIC_UPSIZE = 5;
    private static final String GET_PIC_NULL = "choose_null";

    private UploadPicListView mUPLview;
    /**
     * Byte size of the file being uploaded, set through setmLFileSize; it scales the speed figure
     * in updataFilePerc.
     */
    private long mLFileSize = 0;
    /**
     * Progress value from the previous updataFilePerc call, so each call works from the change
     * since then; reset to 0 when an upload completes.
     */
    private int mILastper = 0;
    /**
     * Same singleton as GlobalParam.gGlobalParam, read once when the fragment is constructed.
     */
    private GlobalParam glparam = GlobalParam.gGlobalParam;

    public void setmLFileSize(long filesize) {
        mLFileSize = filesize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("upload_fragment");
        // Publishes this fragment for upload callbacks; onPause and onStop null the field again,
        // so it is non-null only while the fragment is resumed.
        GlobalParam.gGlobalParam.mUploadfragment = this;
        super.onResume();
    }

    @Override
    public void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("upload_fragment");
        GlobalParam.gGlobalParam.mUploadfragment = null;
        super.onPause();
    }

    @Override
    public void onStop() {
        GlobalParam.gGlobalParam.mUploadfragment = null;
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_upload, container, false);
        mUPLview = (UploadPicListView) baseView.findViewById(R.id.upload_pic_view);
        // 设置点击监听的对象
        mUPLview.setOnClickListener(this);
        return baseView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code only; the request code is not checked.
        if (100 == resultCode) {
            Log.i(TAG, "is mainActivity" + (this.getActivity() instanceof MainActivity)
                            + "is up load sec "
                            + SPConfig.getBooleanSPValue(getActivity(),"sp_name","sp_upload_suc",
                            false));
            // The flag is written true right after the pop-up is shown, so the pop-up appears
            // once; if the host is not MainActivity the flag stays false and the check repeats on
            // the next result.
            if (!SPConfig.getBooleanSPValue(getActivity(),"sp_name","sp_upload_suc",
                    false)) {

                Log.i(TAG, "is mainActivity" + (this.getActivity() instanceof MainActivity));

                if (this.getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) this.getActivity();
                    mainActivity.getMainView().showPopWindow(mainActivity);
                    SPConfig.saveBooleanSPValue(getActivity(),"sp_name","sp_upload_suc",true);
                }
            }

            UploadIntentService.startUpload(getActivity(), null, null);
        }

        // Runs for every result, including cancelled picks, so the list always reflects the
        // current queue.
        mUPLview.notifyDataSetChanged();
    }

    /**
     * 上传完成更新ui
     */
    public void updataui(int istate, int position) {
        // 更新view
        if (position < mUPLview.getLVCount()) {

            // ListView children exist only for visible rows, so the adapter position is shifted by
            // the first visible one; e.g. position 7 with row 5 first visible gives child 2, and
            // an off-screen row yields null and is skipped.
            View vcell = mUPLview.getLVUpfile().getChildAt(
                    position - mUPLview.getFirstVisiblePosition());
            if (vcell != null) {
                UpCellViewHold vh = (UpCellViewHold) vcell.getTag();
                if (vh != null) {
                    // State 1 is completion: full bar, global upload list cleared, picture list
                    // refreshed, speed baseline reset and holder state 3. State 2 is an error and
                    // sets holder state 2. State 4 only shows the restart button again.
                    if (1 == istate) {// 上传完成
                        vh.m_tbtnupstart.setVisibility(View.INVISIBLE);
                        vh.m_pbup.setProgress(100);
                        // 更新上传数据
                        GlobalParam.gGlobalParam.clearUpList();
                        PiclistFragment.notifyData();
                        mILastper = 0;
                        vh.m_iState = 3;
                    } else if (2 == istate) {// 上传错误更新ui界面
                        vh.m_tbtnupstart.setVisibility(View.VISIBLE);
                        vh.m_iState = 2;
                    } else if (4 == istate) {// 上传取消
                        vh.m_tbtnupstart.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 更新上传文件的进展情况
     */
    public void updataFilePerc(int iprogress, int position) {
        // Acts only while the global upload list is non-empty; off-screen rows are skipped by the
        // null child check.
        if (GlobalParam.gGlobalParam.mLUpFileList.size() > 0) {
            View vcell = mUPLview.getLVUpfile().getChildAt(
                    position - mUPLview.getFirstVisiblePosition());
            if (vcell != null) {
                UpCellViewHold vh = (UpCellViewHold) vcell.getTag();
                if (vh != null) {
                    // The bar gets a tenth of iprogress, e.g. 550 becomes 55.
                    vh.m_pbup.setProgress(iprogress / 10);
                    int iupper = iprogress - mILastper;
                    // Speed is file size times the progress change, divided by 100, in long
                    // arithmetic; e.g. size 2000, last 10, now 30 gives 2000*20/100 = 400.
                    long lspeed = (mLFileSize * iupper / 100);
                    String s = FileUtil.getFileSize(lspeed) + "/S";
                    // Becomes the baseline for the next call's difference.
                    mILastper = iprogress;
                }
            }
        }
    }

    /**
     * 打印错误码
     */
    public void PrintErrCode(int errcode) {
        HTToast.makeText(getActivity(), "errcode: " + errcode, HTToast.LENGTH_SHORT).show();
    }

    /**
     * 打印错误信息
     */
    public void PrintErrString(String errstr) {

        HTToast.makeText(getActivity(), errstr, HTToast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "install add");
        switch (v.getId()) {

            case R.id.btnright: {
                // With unfinished uploads, the current state is saved and the picker is not
                // opened.
                if (GlobalParam.gGlobalParam.isHasUnUpload()) {
                    GlobalParam.gGlobalParam.saveData();
                    HTToast.makeText(getActivity(),
                            getString(R.string.str_has_unupload),
                            1).show();
                } else {
                    // 清空全局变量
                    GlobalParam.gGlobalParam.clear();
                    // The global state is cleared before this check, so it is cleared even when
                    // the oversize toast returns early.
                    if (mUPLview.getLVCount() >= MAX_PIC_UPSIZE
                            && glparam.mIUploadState == 1) {// 上传中且列表达到5张
                        HTToast.makeText(getActivity(),
                                getString(R.string.str_oversize),
                                1).show();
                        return;
                    }
                    // The picker starts from upload position 0; its result comes back to
                    // onActivityResult, which acts on result code 100.
                    GlobalParam.gGlobalParam.mIUpPosition = 0;
                    Intent intent = new Intent(getActivity(),
                            AlbumContentsActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
            break;
            default: {
            }
        }
    }
}
