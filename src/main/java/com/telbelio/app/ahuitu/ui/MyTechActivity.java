/*
 * Lets the user pick skill tags and returns them to the calling screen. onCreate inflates the
 * layout and creates the model, and init hands both model and view a reference to this activity.
 * In init the model reads the launching intent and the view builds its tag buttons from the
 * model's tag data and job type. The chosen tags live in mMap, which other objects read and
 * replace through getTagViewMap and setTagViewMap. On exit the map's values are joined into one
 * string and returned under the extra exit_with_data with RESULT_OK.
 */
package com.telbelio.app.ahuitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.MyTechModel;
import com.telbelio.app.ahuitu.ui.view.MyTechView;
import com.telbelio.app.ahuitu.util.GeneralUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的技能设置页面
 * Activity
 */
public class MyTechActivity extends HtAsynBasicActivity {

    private final static String TAG = "MyTechActivity";
    private List<String> mListStr = new ArrayList<String>();  //标签List集合
    private HashMap<Integer,String> mMap = new HashMap<Integer, String>(); //选择的技能填充进标签内容
    private MyTechModel mModel; //技能设置Model
    private MyTechView mView;   //技能设置View



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tech);
        mView = (MyTechView)findViewById(R.id.my_tech_view_layout);
        mModel = new MyTechModel();

        // 左上角(返回按钮监听 并判断是否回传内容)
        findViewById(R.id.ibtitleback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the model reports a non-empty reach type, back finishes without setting a
                // result; otherwise it returns the current selection just as the right button
                // does.
                if (mModel!=null && mModel.getReachType()!=null && mModel.getReachType().length()>0)
                {
                    finish();
                }else {
                    String str = setStringResult(mMap);
                    exitContents(str);
                    finish();
                }
            }
        });
        // 右上角按钮事件 传递选择技能内容并退出页面
        findViewById(R.id.btnright).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = setStringResult(mMap);
                exitContents(str);
                finish();
            }
        });
        init();
    }

    /**
     * 获取从上个页面传来的数据
     */
    public void init(){
        // Both references must be set before parsing, since the model and view are given this
        // activity first; getJobType must hold a decimal integer string, or parseInt throws
        // NumberFormatException and onCreate fails.
        if (mModel!=null&&mView!=null)
        {
            mModel.setMyTechActivity(this);
            mView.setMyTechActivity(this);
            mModel.parseIntent(getIntent());
            mModel.setUpData();
            // 初始化标签
            mView.initGroupBtton(mModel.getTechTag(), Integer.parseInt(mModel.getJobType()));
        }
    }


    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * 保存选择内容 填充标签
     * @return 以String类型返回的选择内容
     */
    private String setStringResult(HashMap<Integer,String> map){
        String str = "";
        if (map != null && mListStr != null) {
            // Values are collected in HashMap iteration order, which need not match key order; a
            // null map yields the empty string.
            Iterator<Integer> it = map.keySet().iterator();
            while (it.hasNext()) {
                Integer key = it.next();
                mListStr.add(map.get(key));
            }
            str = GeneralUtil.listToString(mListStr);
        }
        return str;
    }

    /**
     * 打包传递选择的内容
     */
    private void exitContents(String strs){
        Log.d(TAG, "str:"+strs);
        Intent intent = new Intent();
        // The result is set but the page is not closed here; both callers call finish right
        // afterwards.
        intent.putExtra("exit_with_data", strs);
        setResult(RESULT_OK, intent);
    }

    /**
     * 获取View里面填充的Tag内容
     */
    public HashMap<Integer, String> getTagViewMap() {
        return mMap;
    }

    /**
     * 设置View中填充的Tag内容
     */
    public void setTagViewMap(HashMap<Integer, String> mMap) {
        this.mMap = mMap;
    }

    public MyTechView getMyTechView() {
        return mView;
    }

    public void setMyTechView(MyTechView mView) {
        this.mView = mView;
    }

    public MyTechModel getMyTechModel() {
        return mModel;
    }

    public void setMyTechModel(MyTechModel mModel) {
        this.mModel = mModel;
    }
}
