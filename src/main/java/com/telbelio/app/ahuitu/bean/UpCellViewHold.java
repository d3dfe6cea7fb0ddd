/*
 * Caches the views of one upload list cell so they are looked up once, along with the cell's state
 * (starting at 1) and position.
 */
package com.telbelio.app.ahuitu.bean;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** 上传照片cell视图    
 * 
 */
public class UpCellViewHold {
    public TextView m_tvstate;
    /**  上传进度条  */
    public ProgressBar m_pbup;
    public ImageView m_ivpic;
    public ImageView m_tbtnupstart;
    public TextView m_tvupsize;
    public int m_iState = 1;
    public int m_iposition;

}
