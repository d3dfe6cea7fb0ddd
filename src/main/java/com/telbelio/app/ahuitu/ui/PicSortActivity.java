/*
 * Lets the user pick a two-level category for the shared picture work. A tap in the first list
 * highlights that row and passes its SortInfo iid to the second list's adapter through resetdata.
 * A tap in the second list highlights that row; if a row is selected there, it writes the chosen
 * iid and its code string into GlobalParam.gGlobalParam.mProcpic. It then sets result code 1 and
 * finishes. Back finishes without setting a result.
 */
package com.telbelio.app.ahuitu.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.bean.PicWork;
import com.telbelio.app.ahuitu.bean.SortInfo;
import com.telbelio.app.ahuitu.ui.view.PicSortView;
import com.telbelio.app.ahuitu.util.TextUtil;
import com.telbelio.app.ahuitu.util.tools.BaiduStatisticsTools;

public class PicSortActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PicSortActivity";
    private PicSortView mPicSortView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_sort);
        mPicSortView=(PicSortView)findViewById(R.id.pic_sort_view);
        init();
    }

    public void init(){
        /** 初始化sort类别表单**/
        if(mPicSortView!=null){
            mPicSortView.initView(this);
            mPicSortView.setOnClickListener(this);
             /** 设置第一级分类点击事件**/
           mPicSortView.getFirstListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The SortInfo comes from the row view's tag rather than from the adapter by
                    // position, so a row without a tag is ignored.
                    SortInfo si=(SortInfo)view.getTag();
                    if(si!=null){
                        mPicSortView.getPicFirstSort().m_iSelectitem = position;
                        // The first list's selection is updated before the second list is reset,
                        // and notifyDataSetChanged redraws the highlight.
                        mPicSortView.getPicNextSort().resetdata(si.iid);
                        mPicSortView.getPicFirstSort().notifyDataSetChanged();
                    }
                }
            });
             /**  设置第二级分类点击事件**/
           mPicSortView.getSecondListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SortInfo si = (SortInfo)view.getTag();
                    if(si!=null){
                        mPicSortView.getPicNextSort().m_iSelectitem = position;
                        mPicSortView.getPicNextSort().notifyDataSetChanged();
                    }

                    PicWork pw=GlobalParam.gGlobalParam.mProcpic;
                    // m_iSelectitem of -1 means no second-level row is selected, and then nothing
                    // is stored and the screen stays open.
                    if(pw!=null&&mPicSortView!=null&&mPicSortView.getPicNextSort().m_iSelectitem!=-1){
                        pw.iWorkSort=mPicSortView.getPicNextSort().getSelectInfo().iid;
                        // The category is stored as both the numeric iid and the string from
                        // TextUtil.emptyForCode for that id.
                        pw.strWorkSort= TextUtil.emptyForCode(pw.iWorkSort);
                        // The result carries no intent data; the chosen category travels only
                        // through the shared PicWork.
                        setResult(1, null);
                        finish();}
                }
            });

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtitleback:
                finish();
                // finish() does not end the method, so the back event is still logged after it.
                BaiduStatisticsTools.getBaiduTools().onEvent("pic_sort_activity","back_click");
                break;
            default:
                    break;
        }
    }

    @Override
    protected void onResume() {
        BaiduStatisticsTools.getBaiduTools().onPageStart("pic_sort_activity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        BaiduStatisticsTools.getBaiduTools().onPageEnd("pic_sort_activity");
        super.onPause();
    }
}
