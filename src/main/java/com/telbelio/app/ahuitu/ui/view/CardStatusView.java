/*
 * Drives a two-sided card upload screen in which type 1 addresses the front set of fields and type
 * 0 the back set (the ...Back fields) throughout. Each side has a placeholder layout that gives
 * way to a taken photo, a demo or finished label with a tick image, and an HTML message that hides
 * once a picture is shown. onFinishInflate finds the children and renders the step messages. After
 * that, callers feed bitmaps through setPhotoImage, setPhotoImageBack or setPicShow, mark progress
 * with setUpLoadFinish, and register one click listener for every tappable part.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.CardStatusModel;

public class CardStatusView extends LinearLayout {

    private RelativeLayout mLayoutCard;
    private RelativeLayout mLayoutCardBack;
    private ImageView mImageCard;
    private ImageView mImageCardBack;
    private TextView mTvDemo;
    private TextView mTvBackDemo;
    private LinearLayout mLayoutTime;
    private Button mBtnNext;
    private TextView mTvTime;

    private ImageView mImageFinish;
    private ImageView mImageFinishBack;
    private TextView mCardMsg;
    private TextView mCardMsgBack;

    private ImageView mPic;

    private ImageView mPicback;

    public CardStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLayoutCard=(RelativeLayout)findViewById(R.id.layout_card);
        mLayoutCardBack=(RelativeLayout)findViewById(R.id.layout_back);
        mImageCard=(ImageView)findViewById(R.id.image_card);
        mImageCardBack=(ImageView)findViewById(R.id.image_cardback);
        mTvDemo=(TextView)findViewById(R.id.tv_card_demo);
        mTvBackDemo=(TextView)findViewById(R.id.tv_card_demoback);
        mLayoutTime=(LinearLayout)findViewById(R.id.line_time_change);
        mBtnNext=(Button)findViewById(R.id.btn_next);
        mTvTime=(TextView)findViewById(R.id.tv_time);
        mImageFinish=(ImageView)findViewById(R.id.image_upfinish);
        mImageFinishBack=(ImageView)findViewById(R.id.image_backupfinish);
        mCardMsg=(TextView)findViewById(R.id.text_card_msg);
        mCardMsgBack=(TextView)findViewById(R.id.text_card_msg_back);
        mPic=(ImageView)findViewById(R.id.image1);
        mPicback=(ImageView)findViewById(R.id.image2);
        // The messages are rendered here, once all children are found, because initTextInfo needs
        // both message views to be present.
        initTextInfo();
    }

    /**
     * Type 1 updates the front tick and label, type 0 the back ones, and any other value changes
     * nothing. Both branches read the same isCardUpload flag, so the caller chooses which side
     * that flag describes by the type it passes. When uploaded, the tick shows and the label reads
     * the finished text. Otherwise the tick is set INVISIBLE, which still keeps its space, and the
     * label offers the demo.
     */
    public void setUpLoadFinish(CardStatusModel model,int type){
        if(model != null){
            if(type == 1) {
                if (model.isCardUpload()) {
                    mImageFinish.setVisibility(VISIBLE);
                    mTvDemo.setText(getContext().getString(R.string.str_upload_finish));
                } else {
                    mImageFinish.setVisibility(INVISIBLE);
                    mTvDemo.setText(getContext().getString(R.string.str_look_demo));
                }
            }
            if(type == 0) {
                if (model.isCardUpload()) {
                    mImageFinishBack.setVisibility(VISIBLE);
                    mTvBackDemo.setText(getContext().getString(R.string.str_upload_finish));
                } else {
                    mImageFinishBack.setVisibility(INVISIBLE);
                    mTvBackDemo.setText(getContext().getString(R.string.str_look_demo));
                }
            }
        }
    }

    /**
     * Both resource strings go through Html.fromHtml, so any markup in them is shown as styling
     * rather than as literal tags. If either message view is missing, neither is set.
     */
    public void initTextInfo(){
        if(mCardMsg != null && mCardMsgBack != null){
            String info1=getResources().getString(R.string.str_card_step2_msg);
            String info2=getResources().getString(R.string.str_card_step2_msgback);
            mCardMsgBack.setText(Html.fromHtml(info2));
            mCardMsg.setText(Html.fromHtml(info1));
        }
    }

    public void setPicShow(Bitmap bt, int type){
        // Nothing happens unless the bitmap and all four target views exist. Type 1 puts the
        // bitmap in mPic and hides the front message, type 0 does the same for the back, and any
        // other type is ignored.
        if(bt != null && mPic !=null && mCardMsg !=null && mPicback != null && mCardMsgBack !=null && type >-1){
            if(type == 1) {
                mPic.setImageBitmap(bt);
                mCardMsg.setVisibility(GONE);
            }else if(type == 0){
                mPicback.setImageBitmap(bt);
                mCardMsgBack.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A null time leaves the previous text in place.
     */
    public void setTextTime(String time){
        if(time != null){
            mTvTime.setText(time);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener goes to the container and to six children, so handlers must tell them apart
        // by id. It has to be set after inflation: before onFinishInflate the children are null,
        // and only the container gets the listener.
        super.setOnClickListener(l);
        if(mTvDemo != null &&
                mTvBackDemo != null &&
                mLayoutTime != null &&
                mLayoutCard != null &&
                mLayoutCardBack != null &&
                mBtnNext != null){
            mTvBackDemo.setOnClickListener(l);
            mTvDemo.setOnClickListener(l);
            mLayoutCard.setOnClickListener(l);
            mLayoutCardBack.setOnClickListener(l);
            mLayoutTime.setOnClickListener(l);
            mBtnNext.setOnClickListener(l);

        }
    }

    /**
     * 显示的背面照
     * @param back
     */
    public void setPhotoImageBack(Bitmap back){
        // A non-null bitmap hides the back placeholder layout and shows the photo in its place.
        // Passing null brings the placeholder back and hides the image view without clearing the
        // bitmap it still holds.
        if(back != null){
            mLayoutCardBack.setVisibility(GONE);
            mImageCardBack.setVisibility(VISIBLE);
            mImageCardBack.setImageBitmap(back);
        }else {
            mLayoutCardBack.setVisibility(VISIBLE);
            mImageCardBack.setVisibility(GONE);
        }
    }

    /**
     * 重新设置图片
     * @param image
     */
    public void setPhotoImage(Bitmap image){
        // Same switch as setPhotoImageBack, applied to the front placeholder and the front image.
        if(image != null){
            mLayoutCard.setVisibility(GONE);
            mImageCard.setVisibility(VISIBLE);
            mImageCard.setImageBitmap(image);
         }else {
            mLayoutCard.setVisibility(VISIBLE);
            mImageCard.setVisibility(GONE);
        }
    }

    /**
     * These accessors hand out the inflated children. The setters replace only the reference held
     * here, not the view inside the layout.
     */
    public ImageView getImageFinish() {
        return mImageFinish;
    }

    public void setImageFinish(ImageView mImageFinish) {
        this.mImageFinish = mImageFinish;
    }

    public ImageView getImageFinishBack() {
        return mImageFinishBack;
    }

    public void setImageFinishBack(ImageView mImageFinishBack) {
        this.mImageFinishBack = mImageFinishBack;
    }

    public ImageView getPic() {
        return mPic;
    }

    public void setPic(ImageView mPic) {
        this.mPic = mPic;
    }

    public ImageView getPicback() {
        return mPicback;
    }

    public void setPicback(ImageView mPicback) {
        this.mPicback = mPicback;
    }

    public RelativeLayout getLayoutCard() {
        return mLayoutCard;
    }

    public void setLayoutCard(RelativeLayout mLayoutCard) {
        this.mLayoutCard = mLayoutCard;
    }

    public RelativeLayout getLayoutCardBack() {
        return mLayoutCardBack;
    }

    public void setLayoutCardBack(RelativeLayout mLayoutCardBack) {
        this.mLayoutCardBack = mLayoutCardBack;
    }
}
