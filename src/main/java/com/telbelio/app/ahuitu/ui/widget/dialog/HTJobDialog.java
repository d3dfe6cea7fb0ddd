/*
 * Shows three toggle buttons for picking a job category, labelled from the person row or the
 * organization row of mStrs according to the info type read from GlobalParam. Each click updates
 * the button backgrounds and records the chosen labels in mMap under keys 0 to 2. The first two
 * buttons may be chosen together, while the third excludes them. setString joins the recorded
 * labels into mMyJobStr, then setJobInt turns that text into the numeric code kept in mTypeJob.
 * Submit and cancel are handed to the caller's click listener.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;

import java.util.HashMap;
import java.util.Iterator;

public class HTJobDialog extends HTToastDialog implements View.OnTouchListener {
    /**
     * Compared with mIdType: this value selects row 0 of mStrs and the person codes in
     * compareStrs, while any other non-empty type selects row 1 and the organization codes.
     */
    public static final String TYPE_PERSION = "0";
    private static final String TAG = "HTJobDialog";
    /**
     * Keys into mMap, one per button position, so the joined text holds at most one label per
     * button.
     */
    private static final int SELECT_BT_FIRST = 0;
    private static final int SELECT_BT_NEXT = 1;
    private static final int SELECT_BT_LAST = 2;

    private Button mPhotoTaker;

    private Button mDesigner;

    private Button mPhotoLover;
    private View.OnClickListener mClickListener;
    private boolean mIsSelectedBtFirst = false;
    private boolean mIsSelectedBtNext = false;
    private boolean mIsSelectedBtLast = false;

    /**
     * 由数字索引,值为所选按钮的文本
     */
    private HashMap<Integer/* 索引 */, String/* 按钮文本 */> mMap = new HashMap<Integer, String>();
    private StringBuffer mStrBuffer = new StringBuffer();
    private String mMyJobStr;//筛选的结果
    private int mTypeJob;//所选的职业(按数字表示)
    //第一维下标为0 类型 个人,下标为1 类型 机构
    //第二维下标为选择的选项
    private String[][] mStrs={
            {
            "摄影师",
            "设计师",
            "图片爱好者"},
            {
            "摄影机构",
            "设计机构",
            "其它机构"
    }
    };
    /**
     * Picks the label row; setJobInt and compareStrs call equals on it, so it must be non-null
     * before they run.
     */
    private String mIdType;

    public HTJobDialog(Context context) {
        super(context);
        initDialog();
    }

    /**
     * this(context) runs initDialog while the listener and mIdType are still null, so initDialog
     * runs again here after both are set, to load the labels and attach the submit and cancel
     * listeners.
     */
    public HTJobDialog(Context context, View.OnClickListener mClickListener) {
        this(context);
        this.mClickListener = mClickListener;
        this.mIdType= GlobalParam.gGlobalParam.getInfoType();
        initDialog();
    }

    @Override
    public void initDialog() {
        if (mStrs != null) {
            setCanceledOnTouchOutside(true);
            setContentView(R.layout.pop_windows_id_choose);
            // 得到按钮
            mPhotoTaker = (Button) findViewById (R.id.btn_photo_taker);
            mDesigner = (Button) findViewById (R.id.btn_designer);
            mPhotoLover = (Button) findViewById (R.id.btn_photo_lover);
            //第一个判断,决定类型:个人或者机构
            if (this.mIdType != null && this.mIdType.length() > 0) {
                if (this.mIdType.equals(TYPE_PERSION)) {//个人
                    mPhotoTaker.setText(mStrs[0][0]);
                    mDesigner.setText(mStrs[0][1]);
                    mPhotoLover.setText(mStrs[0][2]);
                } else {//机构
                    mPhotoTaker.setText(mStrs[1][0]);
                    mDesigner.setText(mStrs[1][1]);
                    mPhotoLover.setText(mStrs[1][2]);
                }
            }
            //界面
            findViewById (R.id.btn_submit).setOnClickListener(mClickListener);//提交
            findViewById (R.id.btn_select_cancel).setOnClickListener(mClickListener);//返回
            setCanceledOnTouchOutside(true);
            mPhotoTaker.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passing the current flag toggles this button, and passing true for the third
                    // button always clears it, so picking the first deselects the third.
                    mIsSelectedBtFirst = setSelectedBackground(mPhotoTaker, mIsSelectedBtFirst);
                    mIsSelectedBtLast = setSelectedBackground(mPhotoLover, true);
                    if (mIsSelectedBtFirst) {
                        if (mMap.containsKey(SELECT_BT_LAST)) {
                            mMap.remove(SELECT_BT_LAST);
                        }
                        mMap.put(SELECT_BT_FIRST,mPhotoTaker.getText().toString());
                    } else {
                        mMap.remove(SELECT_BT_FIRST);
                    }
                }
            });
            mDesigner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the first button, for key 1; the first button's selection is
                    // left alone, so both can be held at once.
                    mIsSelectedBtNext = setSelectedBackground(mDesigner, mIsSelectedBtNext);
                    mIsSelectedBtLast = setSelectedBackground(mPhotoLover, true);
                    if (mIsSelectedBtNext) {
                        if (mMap.containsKey(SELECT_BT_LAST)) {
                            mMap.remove(SELECT_BT_LAST);
                        }
                        mMap.put(SELECT_BT_NEXT,mDesigner.getText().toString());
                    } else {
                        mMap.remove(SELECT_BT_NEXT);
                    }
                }
            });
            mPhotoLover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the third button and forces the other two to unselected.
                    mIsSelectedBtLast = setSelectedBackground(mPhotoLover, mIsSelectedBtLast);
                    mIsSelectedBtNext = setSelectedBackground(mDesigner, true);
                    mIsSelectedBtFirst = setSelectedBackground(mPhotoTaker, true);
                    if (mIsSelectedBtLast) {
                        // Clearing removes keys 0 and 1 so only the third label remains, e.g. a
                        // map holding keys 0 and 1 holds only key 2 after this click.
                        mMap.clear();
                        mMap.put(SELECT_BT_LAST,mPhotoLover.getText().toString());
                    } else {
                        mMap.remove(SELECT_BT_LAST);
                    }
                }
            });
            windowDeploy();
        }
    }

    /**
     * 设置背景的选中与未选中
     *
     * @param button
     * @param isSelectedNotNeed
     * @return 当前选中状态的取值
     */

    private boolean setSelectedBackground(Button button, boolean isSelectedNotNeed) {
        // Returns the opposite of the passed flag and sets the matching background: false gives
        // the checked drawable and returns true, true gives the plain drawable and returns false;
        // a null button changes nothing and returns false.
        boolean isSelected = false;
        if (button != null) {
            if (!isSelectedNotNeed) {
                isSelected = true;
                button.setBackgroundResource(R.drawable.tag_checked_pressed);
            } else {
                isSelected = false;
                button.setBackgroundResource(R.drawable.pop_shape_bottom);
            }
        }
        return isSelected;
    }

    /**
     * 将所选的按钮文本拼成字符串
     *
     * @param map
     * @return null if data is invalid, otherwise 拼接结果
     */
    private String setStringResult(HashMap<Integer, String> map) {
        String resultStr = null;
        int key = 0;
        if (map != null && mStrBuffer != null) {
            // Walks the keys in the HashMap's iteration order and appends each label to
            // mStrBuffer, then returns the buffer's text; a null map gives null.
            Iterator<Integer> it = map.keySet().iterator();
            while (it.hasNext()) {
                key = it.next();
                mStrBuffer.append(map.get(key));
            }
            resultStr = mStrBuffer.toString();
        }
        return resultStr;
    }

    /**
     * Needs mMyJobStr set first, by setString or setMyJobStr. A null or empty string leaves
     * mTypeJob unchanged; otherwise it gets the code from compareStrs for the row matching
     * mIdType, or -1 when no label matches.
     */
    public void setJobInt() {
        int result = -1;
        if (this.mMyJobStr != null && this.mMyJobStr.length() > 0) {
            if (this.mIdType.equals(TYPE_PERSION)) {//个人
                result=compareStrs(0);
            } else {//机构
                result=compareStrs(1);
            }
            this.mTypeJob=result;

        }
    }

    /**
     * 对比所选的字符串:如果包含某几个字符串,则之间对其进行赋值
     */
    public int compareStrs(int index) {
        int result = -1;
        // The pair is tested first so it wins over a single label: for the person type, "摄影师设计师"
        // contains both row 0 labels and gives 12, while "图片爱好者" reaches only the last test and
        // gives 3. index picks the label row, but the set of codes returned follows mIdType.
        if (this.mMyJobStr.contains(this.mStrs[index][0]) && this.mMyJobStr.contains(this.mStrs[index][1])){
            result = this.mIdType.equals(TYPE_PERSION) ? 12 : 45;
        }else if(this.mMyJobStr.contains(this.mStrs[index][0])){
            result = this.mIdType.equals(TYPE_PERSION) ? 1 : 4;
        }else if(this.mMyJobStr.contains(this.mStrs[index][1])){
            result = this.mIdType.equals(TYPE_PERSION) ? 2 : 5;
        }else if(this.mMyJobStr.contains(this.mStrs[index][2])){
            result = this.mIdType.equals(TYPE_PERSION) ? 3 : 6;
        }
        return result;
    }

    /**
     * Dismisses for any touched view except listView1 and returns false, so the touch is not
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.listView1) {
            dismiss();
        }
        return false;
    }

    public String getMyJobStr() {
        return mMyJobStr;
    }

    public void setMyJobStr(String myJobStr) {
        this.mMyJobStr = myJobStr;
    }

    /**
     * Rebuilds mMyJobStr from the current selections; call this before setJobInt.
     */
    public void setString() {
        if (this.mMap != null) {
            mMyJobStr = setStringResult(mMap);
        }

    }

    public int getTypeJob() {
        return mTypeJob;
    }

    public void setTypeJob(int typeJob) {
        this.mTypeJob = typeJob;
    }

    public String[][] getStrs() {
        return mStrs;
    }

    public void setStrs(String[][] strs) {
        this.mStrs = strs;
    }

    public String getIdType() {
        return mIdType;
    }

    public void setIdType(String mIdType) {
        this.mIdType = mIdType;
    }
}
