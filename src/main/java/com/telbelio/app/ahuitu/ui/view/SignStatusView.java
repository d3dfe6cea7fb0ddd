/*
 * Custom layout for choosing between a signed and an unsigned status, with a next-step button and
 * four buttons in an included block. Inflation finds the two selectable panels, their check
 * images, and their detail and info texts inside the status container, then fills the info texts
 * from HTML string resources. setOnClickListener spreads one listener across the panels, the
 * buttons and the detail texts. setBackgroundStatus repaints the two panels as an opposite pair.
 * The selection is not stored here; whatever handles the panel clicks decides the state and passes
 * it in.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class SignStatusView extends LinearLayout {

    /**
     * Container holding both status panels. The panel, image and text lookups search only inside
     * it.
     */
    private LinearLayout mLayoutStatus;
    private LinearLayout mStatusBtnUp;
    private LinearLayout mStatusBtnDown;
    private Button mNextStep;
    /**
     * Included block holding the four web buttons, searched separately from the status container.
     */
    private LinearLayout mLayoutBtn;
    private Button mWebBtn1;
    private Button mWebBtn2;
    private Button mWebBtn3;
    private Button mWebBtn4;
    //详细信息
    private TextView mDetailTv1;
    private TextView mDetailTv2;
    //描述信息
    private TextView mInfoTv1;
    private TextView mInfoTv2;
    //选择状态图片
    private ImageView mSignedIv;
    private ImageView mUnSignedIv;

    public SignStatusView(Context context) {
        super(context);
    }

    public SignStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLayoutStatus = (LinearLayout) findViewById(R.id.sing_status_choose);
        mStatusBtnUp = (LinearLayout) mLayoutStatus.findViewById(R.id.signed_layout);
        mStatusBtnDown = (LinearLayout) mLayoutStatus.findViewById(R.id.un_signed_layout);
        mSignedIv = (ImageView) mLayoutStatus.findViewById(R.id.signed_iv);
        mUnSignedIv = (ImageView) mLayoutStatus.findViewById(R.id.un_signed_iv);
        mLayoutBtn = (LinearLayout) findViewById(R.id.info_web_include);
        //文本描述信息
        mDetailTv1 = (TextView)mLayoutStatus.findViewById(R.id.detail_show_info_tv1);
        mDetailTv2 = (TextView)mLayoutStatus.findViewById(R.id.detail_show_info_tv2);
        mInfoTv1 = (TextView)mLayoutStatus.findViewById(R.id.text_signed_info);
        mInfoTv2 = (TextView)mLayoutStatus.findViewById(R.id.text_unsigned_info);
        //获取下一步按钮信息
        mNextStep = (Button) findViewById(R.id.btn_step_next);
        mWebBtn1 = (Button) mLayoutBtn.findViewById(R.id.inner_web_btn1);
        mWebBtn2 = (Button) mLayoutBtn.findViewById(R.id.inner_web_btn2);
        mWebBtn3 = (Button) mLayoutBtn.findViewById(R.id.inner_web_btn3);
        mWebBtn4 = (Button) mLayoutBtn.findViewById(R.id.inner_web_btn4);
        initTextInfo();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (mStatusBtnUp != null) {
            mStatusBtnUp.setOnClickListener(l);
            if (mStatusBtnDown != null) {
                mStatusBtnDown.setOnClickListener(l);
                if (mNextStep != null) {
                    mNextStep.setOnClickListener(l);
                    if (mWebBtn1 != null) {
                        mWebBtn1.setOnClickListener(l);
                        if (mWebBtn2 != null) {
                            mWebBtn2.setOnClickListener(l);
                            if (mWebBtn3 != null) {
                                mWebBtn3.setOnClickListener(l);
                                if (mWebBtn4 != null) {
                                    mWebBtn4.setOnClickListener(l);
                                    if (mDetailTv1 != null)
                                        mDetailTv1.setOnClickListener(l);
                                    if (mDetailTv2 != null)
                                        mDetailTv2.setOnClickListener(l);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置背景显示状态
     * @param status true:是已签名
     *               false:未签名
     */
    public void setBackgroundStatus(boolean status) {
        // Does nothing unless all four views exist. With status true, the signed panel gets
        // border_tip_radius and select_c and the unsigned panel gets border_radius and select_ab.
        // False swaps the pair, so the panels always show opposite states.
        if (mStatusBtnUp != null && mSignedIv != null && mStatusBtnDown != null && mUnSignedIv != null) {
            //选择已签名界面
            mStatusBtnUp.setBackgroundResource(status?R.drawable.border_tip_radius:R.drawable.border_radius);
            mSignedIv.setImageResource(status?R.mipmap.select_c:R.mipmap.select_ab);
            //选择未签名界面
            mStatusBtnDown.setBackgroundResource(status?R.drawable.border_radius:R.drawable.border_tip_radius);
            mUnSignedIv.setImageResource(status?R.mipmap.select_ab:R.mipmap.select_c);
        }
    }
    /**
     * 初始化提示信息
     */
    public void initTextInfo() {
        // The strings go through Html.fromHtml, so markup in the resources renders as styled text.
        // Calling the method again just resets both texts.
        if (mInfoTv1 != null && mInfoTv2 != null) {
            //获取提示信息
            String info1 = getResources().getString(R.string.str_sgined_status_info);
            String info2 = getResources().getString(R.string.str_unsgined_status_info);
            mInfoTv1.setText(Html.fromHtml(info1));
            mInfoTv2.setText(Html.fromHtml(info2));
        }
    }

    public LinearLayout getStatusBtnUp() {
        return mStatusBtnUp;
    }

    /**
     * Setters only swap references. A replacement panel or button gets no listener or styling
     * until setOnClickListener or setBackgroundStatus is called again.
     */
    public void setStatusBtnUp(LinearLayout mStatusBtnUp) {
        this.mStatusBtnUp = mStatusBtnUp;
    }

    public LinearLayout getStatusBtnDown() {
        return mStatusBtnDown;
    }

    public void setStatusBtnDown(LinearLayout mStatusBtnDown) {
        this.mStatusBtnDown = mStatusBtnDown;
    }

    public Button getNextStep() {
        return mNextStep;
    }

    public void setNextStep(Button mNextStep) {
        this.mNextStep = mNextStep;
    }

    public Button getWebBtn1() {
        return mWebBtn1;
    }

    public void setWebBtn1(Button mWebBtn1) {
        this.mWebBtn1 = mWebBtn1;
    }

    public Button getWebBtn2() {
        return mWebBtn2;
    }

    public void setWebBtn2(Button mWebBtn2) {
        this.mWebBtn2 = mWebBtn2;
    }

    public Button getWebBtn3() {
        return mWebBtn3;
    }

    public void setWebBtn3(Button mWebBtn3) {
        this.mWebBtn3 = mWebBtn3;
    }

    public Button getWebBtn4() {
        return mWebBtn4;
    }

    public void setWebBtn4(Button mWebBtn4) {
        this.mWebBtn4 = mWebBtn4;
    }
}
