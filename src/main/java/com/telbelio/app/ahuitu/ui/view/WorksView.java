/*
 * Sets up a works screen with add and delete buttons in a title bar and three resource-labelled
 * tabs. setTabIndex rebuilds the tabs and moves the selection. The delete button's text,
 * visibility and click handler can be changed at runtime, and the add button is only exposed
 * through its getter.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;

public class WorksView extends LinearLayout{

    private Button mBtnDel;
    private Button mBtnAdd;
    private TabLayout mTabLayout;

    private RelativeLayout mlayout;
    public WorksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Resources resources = getResources();
        // Both buttons are looked up inside the title RelativeLayout, not in the whole view tree.
        mlayout = (RelativeLayout)findViewById(R.id.pic_work_title);
        mBtnAdd = (Button)mlayout.findViewById(R.id.btn_add_pic);
        mBtnDel = (Button)mlayout.findViewById(R.id.btn_delete);
        mTabLayout = (TabLayout)findViewById(R.id.tabs);
        mTabLayout.addTab(mTabLayout.newTab().setText(resources.getString(R.string.str_padding)));
        mTabLayout.addTab(mTabLayout.newTab().setText(resources.getString(R.string.str_audit)));
        mTabLayout.addTab(mTabLayout.newTab().setText(resources.getString(R.string.str_release)));
    }

    /**
     * Removes and re-adds all three tabs, then moves the indicator and selects. index must be 0 to
     * 2; any other value makes getTabAt return null and select() throws.
     */
    public void setTabIndex(int index){
        if(mTabLayout !=null){
            Resources resources = getResources();
            mTabLayout.removeAllTabs();
            mTabLayout.addTab(mTabLayout.newTab().setText(resources.getString(R.string.str_padding)));
            mTabLayout.addTab(mTabLayout.newTab().setText(resources.getString(R.string.str_audit)));
            mTabLayout.addTab(mTabLayout.newTab().setText(resources.getString(R.string.str_release)));
            // The position stays 0 and the index is passed as the offset, so index 2 gives 0 plus
            // 2.0 and puts the indicator under the third tab.
            mTabLayout.setScrollPosition(0,1.0f*index,true);
            mTabLayout.getTabAt(index).select();
        }
    }

    public void setDelListener(OnClickListener listener) {
      if(mBtnDel!=null)
        mBtnDel.setOnClickListener(listener);
    }
    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener){
        if(mTabLayout !=null){
            mTabLayout.setOnTabSelectedListener(listener);
        }
    }
    /**
     * Takes a string resource id, not literal text; an unknown id makes getString throw.
     */
    public void setBtnTitle(int id){
        if(mBtnDel!=null){
            Resources resources = getResources();
            mBtnDel.setText(resources.getString(id));
        }
    }
    public void setBtnTitle(String string){
        if(mBtnDel!=null && string!=null){
            mBtnDel.setText(string);
        }
    }
    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setBtnDelVisable(int isVisable){
        if(mBtnDel!=null){
            mBtnDel.setVisibility(isVisable);
        }
    }

    public Button getBtnDel() {
        return mBtnDel;
    }

    public void setBtnDel(Button mBtnDel) {
        this.mBtnDel = mBtnDel;
    }


    public Button getBtnAdd() {
        return mBtnAdd;
    }

    public void setBtnAdd(Button mBtnAdd) {
        this.mBtnAdd = mBtnAdd;
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void setTabLayout(TabLayout mTabLayout) {
        this.mTabLayout = mTabLayout;
    }
}
