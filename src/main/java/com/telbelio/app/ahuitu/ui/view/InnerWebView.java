/*
 * A layout that shows an HTML string in a WebView under a title bar, with a back button and a
 * share-icon button on the right. Inflation sizes the right button to the platform share icon,
 * places it at the parent's right edge and hides it until setRightBtnVisable(true) is called.
 * Clicks on the layout and on both buttons go to one listener.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.hcontrol.Simpletitlebar;

/**  
 * 内置窗体<br>
 */
public  class InnerWebView extends LinearLayout {
	private Simpletitlebar mTitlebar;
	private WebView mDetailWebView;
	private Button mBtnRight;
	private ImageButton mIBBack;

	public InnerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	protected void onFinishInflate(){
		super.onFinishInflate();
		mDetailWebView = (WebView)findViewById(R.id.inner_webview);
		mTitlebar = (Simpletitlebar) findViewById(R.id.innerwebtitlebar);
		mIBBack   = (ImageButton)findViewById(R.id.ibtitleback);
		mBtnRight= (Button) findViewById(R.id.btnright);
		// The platform share icon is decoded only to read its pixel size, which becomes the
		// button's width and height.
		Bitmap webBitmap=BitmapFactory.decodeResource(this.getResources(),
				android.R.drawable.ic_menu_share);
		// These are RelativeLayout parameters with an ALIGN_PARENT_RIGHT rule, so they assume the
		// button sits directly in a RelativeLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(webBitmap.getWidth(), webBitmap.getHeight());  
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  
		lp.setMargins(50, 20, 20, 20);//4个参数按顺序分别是左上右下  
		mBtnRight.setLayoutParams(lp);
		Log.i("webBitmap","w="+webBitmap.getWidth()+"h="+webBitmap.getHeight());
		mBtnRight.setBackgroundResource(android.R.drawable.ic_menu_share) ;
		// The button starts hidden until setRightBtnVisable shows it.
		mBtnRight.setVisibility(View.GONE);
	}

	
	public void setOnClickListener(OnClickListener l) {
		// Unlike the other views here, this one also registers the listener on the layout itself.
		super.setOnClickListener(l);
		if (mIBBack != null && mBtnRight != null ) {
			mIBBack.setOnClickListener(l);
			mBtnRight.setOnClickListener(l);
		}
	}
	
	public void setTitle(String sTitle){
		// A null title is ignored and the previous title stays.
		if (mTitlebar != null && sTitle != null ) {
			mTitlebar.setTitle(sTitle);
		}
	}
	
	
	public void loadDataWithBaseURL(String sHtml){
		if (mDetailWebView != null) {

			// The HTML goes in with a null base URL as UTF-8 text/html, so relative links in it
			// have no base to resolve against.
			mDetailWebView.loadDataWithBaseURL(null, sHtml, "text/html", "utf-8",null);  
		}
	}
	/**
	 * 设置右侧按钮可见性
	 * @Title:            setRightBtnVisable  
	 */ 
	public void setRightBtnVisable(boolean isVisable){
		// Calls made before inflation are ignored.
		if(mBtnRight !=null){
			if(isVisable){
				mBtnRight.setVisibility(View.VISIBLE); 
			}
			else{
				mBtnRight.setVisibility(View.GONE);
			}
		}
	}
	
	
}
