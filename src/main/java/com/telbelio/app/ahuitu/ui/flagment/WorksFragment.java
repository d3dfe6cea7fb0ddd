/*
 * Hosts the works screen: a WorksView with tabs, an add button and a delete/finish button, above a
 * PiclistFragment that is replaced on each tab switch. A mode, mIDelstate, is kept here. It is
 * copied into each new PiclistFragment's arguments and into GlobalParam's mEditpicfragment, after
 * which PiclistFragment.notifyData() refreshes the list. Selecting tab 0 enables the delete
 * button; any other tab hides it and sets the hidden mode. The newest instance and its current
 * list fragment are kept in static fields.
 */
package com.telbelio.app.ahuitu.ui.flagment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.AlbumContentsActivity;
import com.telbelio.app.ahuitu.ui.view.WorksView;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class WorksFragment extends Fragment {
    public static final String TAG = "WorksFragment";
    /**
     * Set to the newest instance at the end of onCreateView.
     */
    public static WorksFragment mWorkFragment;
    // 按钮状态：隐藏0，删除1，取消2
    public static final int STATUS_BTN_DISMISS = 0;
    public static final int STATUS_BTN_DELETE = 1;
    public static final int STATUS_BTN_CANCLE = 2;
    private WorksView mWorkView;
    /**
     * Current mode; it must be set before SetFragment, because newpiclistFragment copies it into
     * the new list's arguments.
     */
    public int mIDelstate = STATUS_BTN_DELETE;
    /**
     * List fragment created by the latest SetFragment call.
     */
    static public PiclistFragment fragment;

    public void setDefaultModel() {
        // Resets to delete mode only when the view exists and nothing is queued for upload;
        // otherwise the current mode stays.
        if (mWorkView != null
                && GlobalParam.gGlobalParam.mLUpFileList.size() == 0) {
            mIDelstate = STATUS_BTN_DELETE;
            // 更新为编辑状态
            mWorkView.setBtnTitle(R.string.str_delete);
            if (GlobalParam.gGlobalParam.mEditpicfragment != null) {
                GlobalParam.gGlobalParam.mEditpicfragment.mIState = mIDelstate;
                // 设置状态更新页面
                PiclistFragment.notifyData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_works, container,
                false);

        mWorkView = (WorksView) rootView.findViewById(R.id.work_view);

        mIDelstate = STATUS_BTN_DELETE;
        mWorkView.setDelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button btnDel = (Button) view;

                // Toggles between delete (1) and cancel (2); the hidden mode 0 falls into the else
                // branch and becomes delete.
                if (mIDelstate == STATUS_BTN_DELETE) {
                    mIDelstate = STATUS_BTN_CANCLE;
                    // 更新为取消
                    mWorkView.setBtnTitle(R.string.str_finish);
                } else {
                    mIDelstate = STATUS_BTN_DELETE;
                    // 更新为编辑状态
                    mWorkView.setBtnTitle(R.string.str_delete);
                }

                // The list learns the new mode only if an edit fragment is registered in
                // GlobalParam.
                if (GlobalParam.gGlobalParam.mEditpicfragment != null) {
                    // 设置状态更新页面
                    GlobalParam.gGlobalParam.mEditpicfragment.mIState = mIDelstate;
                    PiclistFragment.notifyData();
                }
            }
        });

        // 初始显示第一个tab
        SetFragment(0);

        // The first tab is loaded before this listener is attached, so the initial load skips
        // onTabSelected and keeps the delete mode set above.
        mWorkView.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // 当前按钮为删除
                if (tab.getPosition() == 0) {
                    mIDelstate = STATUS_BTN_DELETE;
                    mWorkView.setBtnTitle(R.string.str_delete);
                    mWorkView.setBtnDelVisable(View.VISIBLE);
                } else {
                    // 当前按钮为完成
                    mIDelstate = STATUS_BTN_DISMISS;
                    mWorkView.setBtnTitle(R.string.str_dialog_ensure);
                    mWorkView.setBtnDelVisable(View.INVISIBLE);
                }

                // Comes after the mode change, so the new list is created with that mode in its
                // arguments.
                SetFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mWorkView.getBtnAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),
                        AlbumContentsActivity.class);
                // Opens the same album picker with request code 100, as the upload screen does.
                startActivityForResult(intent, 100);
            }
        });
        mWorkFragment = this;
        return rootView;
    }

    /**
     * 当 手机屏幕旋转，或 手机系统设置-开发者选项-“不保留活动”，或 设备内存不足被回收，返回时回调
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i(TAG, "onViewStateRestored");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls onResume directly when a pager makes this page visible after its view exists, so
        // the page-start statistic is recorded on each such switch.
        if (isVisibleToUser && null != mWorkView) {
            onResume();// 可见时调用onResume()
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduStatisticsTools.getBaiduTools().onPageStart("works_fragment");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy" + fragment.toString());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduStatisticsTools.getBaiduTools().onPageEnd("works_fragment");
        Log.i(TAG, "onPause" + fragment.toString());
    }

    public void SetFragment(int i) {
        // Any IllegalArgumentException raised inside is swallowed, and the method returns quietly.
        try {
            // A new list fragment is made on every call, and newpiclistFragment sets its
            // section_number and section_state arguments before it is added under the tag "tab"
            // plus the index.
            fragment = new PiclistFragment();
            // 管理Fragment的管理器
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.flcontainer,
                    newpiclistFragment(i),
                    "tab" + i);
            // 设置当前section
            fragment.setISectionnum(i);
            // commitAllowingStateLoss lets the switch proceed even after the host has saved its
            // state, though that change is then not kept in the saved state.
            ft.commitAllowingStateLoss();
        } catch (IllegalArgumentException e) {
        }
    }

    public Fragment newpiclistFragment(int imode) {

        // Returns the static fragment with its arguments; if that field is null, null is returned
        // and no arguments are set.
        if (fragment != null) {
            Bundle args = new Bundle();
            args.putInt("section_number", imode);
            args.putInt("section_state", mIDelstate);
            fragment.setArguments(args);
        }

        return fragment;
    }
}
