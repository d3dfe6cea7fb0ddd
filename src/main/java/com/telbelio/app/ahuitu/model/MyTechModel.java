/*
 * Builds the list of tag options for a job type. Each option is a one-entry map from the job-type
 * code to a title string. parseIntent reads the job type, reach type and current tags from the
 * launching Intent. After setMyTechActivity, setUpData loads three string-array resources into
 * mTitles; if the job code matches one of the four codes fixed in the constructor, it calls
 * initData to fill mTechTag, which getTechTag returns. Which four codes apply depends on whether
 * the global info type is "0".
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MyTechActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTechModel extends BasicModel
{
    /**
     * Holds the options built by initData; it stays null until initData runs with a non-empty key.
     */
    private ArrayList<HashMap<String, Object>> mTechTag;
    private String mTechSelected;
    private String mJobType;
    private String mReachType;
    private MyTechActivity mMyTechActivity;

    /**
     * One title array per resource tech_type_0 to tech_type_2; each slot is null until setUpData
     * fills it.
     */
    private String[][] mTitles = new String[3][];
    
    /**
     * Job-type codes, set once per instance in the constructor; the fourth code selects the
     * combined lists 0 and 1 in initData.
     */
    public String MY_TECH_TYPE_0;
    public String MY_TECH_TYPE_1;
    public String MY_TECH_TYPE_2;
    public String MY_TECH_TYPE_3;
    
    public MyTechModel()
    {
        // Info type "0" gives the codes 1, 2, 3 and 12; any other value gives 4, 5, 6 and 45.
        boolean isPerson = GlobalParam.gGlobalParam.getInfoType().equals("0");
        MY_TECH_TYPE_0 = isPerson?"1" : "4";
        MY_TECH_TYPE_1 = isPerson?"2" : "5";
        MY_TECH_TYPE_2 = isPerson?"3" : "6";
        MY_TECH_TYPE_3 = isPerson?"12" : "45";
    }
    
    @Override
    public void parse(String json)
    {
        super.parse(json);
    }

    @Override
    public void parse()
    {
        super.parse();
    }

    @Override
    public void parseIntent(Intent intent)
    {
        // 解析intent内容
        if (intent != null)
        {
            // Absent extras come back null, which setUpData treats as "no job type".
            mReachType = intent.getStringExtra("type");
            mJobType = intent.getStringExtra("job");
            mTechSelected = intent.getStringExtra("usertag");
        }
    }

    /**
     * Reads mTitles, so setUpData must load the arrays first. A type of 0 to 2 takes that one
     * array; any type of 3 or more takes arrays 0 and then 1, which is how the 12 passed by
     * setUpData gets both. A null or empty key returns before mTechTag is touched, so the old list
     * is kept; a negative type leaves mTechTag as a new empty list.
     */
    public void initData(int type, String key)
    {
        if (key == null || key.length() <= 0)
            return;
        mTechTag = new ArrayList<HashMap<String, Object>>();
        if (type > -1)
        {
            // 这里先写死
            if (type < 3){
                for (int i = 0; i < mTitles[type].length; i++)
                {
                    // Each map holds a single entry keyed by the job code; for example, key "2"
                    // maps to one title from tech_type_1.
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put(key, mTitles[type][i]);
                    mTechTag.add(data);
                }
            }else{
                for (int j=0;j<2;j++){
                    for (int i = 0; i < mTitles[j].length; i++)
                    {
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put(key, mTitles[j][i]);
                        mTechTag.add(data);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until setMyTechActivity has supplied the activity whose resources are read. For
     * example, info type "0" with job "12" matches MY_TECH_TYPE_3, so initData(12, "12") lists
     * tech_type_0 followed by tech_type_1. A job code that matches none of the four leaves
     * mTechTag unchanged.
     */
    public void setUpData()
    {
        if (mMyTechActivity != null)
        {
            mTitles[0] = mMyTechActivity.getResources().getStringArray(
                    R.array.tech_type_0);
            mTitles[1] = mMyTechActivity.getResources().getStringArray(
                    R.array.tech_type_1);
            mTitles[2] = mMyTechActivity.getResources().getStringArray(
                    R.array.tech_type_2);
            if (mJobType != null && mJobType.length() > 0)
            {
                // The codes are compared in order, and the first match decides the list.
                if (mJobType.equals(MY_TECH_TYPE_0))
                {
                    initData(0, MY_TECH_TYPE_0);
                }
                else if (mJobType.equals(MY_TECH_TYPE_1))
                {
                    initData(1, MY_TECH_TYPE_1);
                }
                else if (mJobType.equals(MY_TECH_TYPE_2))
                {
                    initData(2, MY_TECH_TYPE_2);
                } else if (mJobType.equals(MY_TECH_TYPE_3)){
                    initData(12, MY_TECH_TYPE_3);
                }
            }
        }
    }

    public MyTechActivity getMyTechActivity()
    {
        return mMyTechActivity;
    }

    public void setMyTechActivity(MyTechActivity myTechActivity)
    {
        this.mMyTechActivity = myTechActivity;
    }

    public ArrayList<HashMap<String, Object>> getTechTag()
    {
        return mTechTag;
    }

    public void setTechTag(ArrayList<HashMap<String, Object>> techTag)
    {
        this.mTechTag = techTag;
    }

    public String getTechSelected()
    {
        return mTechSelected;
    }

    public void setTechSelected(String techSelected)
    {
        this.mTechSelected = techSelected;
    }

    public String getJobType()
    {
        return mJobType;
    }

    public void setJobType(String jobType)
    {
        this.mJobType = jobType;
    }

    public String getReachType()
    {
        return mReachType;
    }

    public void setReachType(String reachType)
    {
        this.mReachType = reachType;
    }

}
