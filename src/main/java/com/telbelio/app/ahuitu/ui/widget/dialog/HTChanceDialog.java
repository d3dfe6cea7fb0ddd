/*
 * Shows a dialog of up to three linked scroll wheels and reports the chosen entries to the
 * listener when the confirm button is pressed. The first wheel lists mVector1, and the second
 * lists the array that mSubVector maps to the chosen first entry. With type TYPE_WHEEL_TIMES, a
 * third wheel lists day labels computed from the first two indexes. initDialog builds the view
 * through getDataPick, onChanged keeps the three index fields in step and refreshes the dependent
 * wheels, and getRetCode turns those indexes into the result array.
 */
package com.telbelio.app.ahuitu.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.widget.wheelview.OnWheelChangedListener;
import com.telbelio.app.ahuitu.ui.widget.wheelview.WheelView;
import com.telbelio.app.ahuitu.ui.widget.wheelview.adapter.ArrayWheelAdapter;
import com.telbelio.app.ahuitu.util.log.Log;

import java.util.Map;

public class HTChanceDialog extends HTToastDialog implements OnWheelChangedListener, View.OnClickListener{
	private LayoutInflater mInflater = null;
	private LinearLayout mWheelLayout = null;
	private View mView;
	private int mType = 1;
	
	private int mIndex= 0;
	private int mSubIndex = 0;
	private int mThrIndex = 0;
	
	private WheelView mWheel1;
	private WheelView mWheel2;
	private WheelView mWheel3;
	
	private Map<String, String[]> mSubVector;
	private String[] mVector1;
	private String[] mDay;
	public static final int TYPE_WHEEL_TIMES =2;
	
	/**
	 * Days per month for a non-leap year, starting with January; notifyThrData adds one to
	 * February in leap years.
	 */
	private final static int[] YEARS_MOUNTH_DAYS = {31,28,31,30,31,30,31,31,30,31,30,31};
	/**
	 * 允许同屏最大的滚动子项个数
	 */
	private static final int MAX_ITEMS_SIZE = 7;

	public HTChanceDialog(Context context) {
		super(context);
	}
	
	public HTChanceDialog(Context context,String[] vector1){
		super(context);
		this.mVector1 = vector1;
		notifyData();
	}
	
	public HTChanceDialog(Context context,String[] vector1,Map<String, String[]> subVector) {
		super(context);
		this.mVector1 = vector1;
		this.mSubVector= subVector;
		notifyData();
		notifySubData();
	}

	public HTChanceDialog(Context context,String[] vector1,Map<String, String[]> subVector,int type) {
		super(context);
		this.mVector1 = vector1;
		this.mSubVector= subVector;
		this.mType = type;
		notifyData();
		notifySubData();
		notifyThrData();
	}
		
	@Override
	public void initDialog() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_chance_dialog);
		mInflater = (LayoutInflater)getContext().getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		mWheelLayout = (LinearLayout)findViewById(R.id.layout_side);
		mWheelLayout.addView(getDataPick());
		findViewById(R.id.m_Layout_Inside).setOnTouchListener(this);
		findViewById(R.id.m_Layout_Outside).setOnTouchListener(this);
		findViewById(R.id.tv_cancle).setOnClickListener(this);
		findViewById(R.id.tv_sure).setOnClickListener(this);

		this.setCanceledOnTouchOutside(true);
		windowDeploy();
	}



	/**
	 * 构建PopuoWindow/Dialog上的View视图
	 * @return
	 */
	public View getDataPick()
	{
		// The wheel fields are first set here, and the notify methods skip their work while those
		// fields are still null.
		mView = mInflater.inflate(R.layout.layout_wheel_picker, null);
		if(mVector1 == null){
			mVector1 = new String[0];
		}
		mWheel1 = (WheelView)mView.findViewById(R.id.wheel_content1);
		mWheel2 = (WheelView)mView.findViewById(R.id.wheel_content2);
		mWheel3 = (WheelView)mView.findViewById(R.id.wheel_content3);
		
		ArrayWheelAdapter<String> adapterCountry;
		adapterCountry = new ArrayWheelAdapter<String>(getContext(), mVector1);
		mWheel1.setViewAdapter(adapterCountry);

		if(mSubVector!=null){
			
			mWheel2.setVisibility(View.VISIBLE);
			// The second wheel starts with the sub-array for entry 0, which matches the initial
			// mIndex of 0.
			ArrayWheelAdapter<String> adapterSub = 
					new ArrayWheelAdapter<String>(getContext(), 
							mSubVector.get(mVector1[0]));
			mWheel2.setViewAdapter(adapterSub);
		}
		if(mType == TYPE_WHEEL_TIMES){
			mWheel3.setVisibility(View.VISIBLE);
			notifyThrData();
		}
			
		mWheel1.setVisibleItems(MAX_ITEMS_SIZE);
		mWheel2.setVisibleItems(MAX_ITEMS_SIZE);
		mWheel3.setVisibleItems(MAX_ITEMS_SIZE);
		
		mWheel1.addChangingListener(this);
		mWheel2.addChangingListener(this);
		mWheel3.addChangingListener(this);
		return mView;
	}

	/**
	 * 第一轮滚轮刷新
	 */
	public void notifyData(){
		if(mWheel1!=null && mVector1!=null){
			ArrayWheelAdapter<String> adapterCountry;
			adapterCountry = new ArrayWheelAdapter<String>(getContext(), mVector1);
			mWheel1.setViewAdapter(adapterCountry);
		}
	}
	/**
	 * 第三轮滚轮刷新
	 */
	public void notifyThrData(){
		if(mWheel3!=null && mType == TYPE_WHEEL_TIMES){
			mWheel3.setVisibility(View.VISIBLE);
			
			Log.i("date", "value"+mIndex+" index2 "+mSubIndex+" value"+
					mVector1[mIndex]+""+ 
			mSubVector.get(mVector1[mIndex])[mSubIndex]);
			// The first-wheel index is read as an offset from 2016 and the second-wheel index as a
			// zero-based month. For example, mIndex 4 and mSubIndex 1 give February 2020, a leap
			// year, so temp is 1 and 29 labels are built.
			int year = mIndex+2016;
			int morth = mSubIndex;
			int temp = 0;
			if ((year%400 == 0 || (year % 4 == 0 && year % 100 != 0)) && morth == 1)  
				temp = 1;
			// Index 0 on the first wheel leaves the third wheel with a single empty label instead
			// of days.
			mDay = new String[]{""};
			if(mIndex!=0){
				mDay = new String[YEARS_MOUNTH_DAYS[morth]+temp];
				for(int i = 0 ;i < YEARS_MOUNTH_DAYS[morth]+temp; i++){
					
					// Days one to nine get a leading zero: i 8 gives 09日 and i 9 gives 10日.
					if(i<9){
						mDay[i] =  "0"+(i+1)+"日";	
					}else{
						mDay[i] =  (i+1)+"日";
					}
				}
			}
			ArrayWheelAdapter<String> adapterSub = 
					new ArrayWheelAdapter<String>(getContext(), 
							mDay);
			mWheel3.setCurrentItem(0);
			mWheel3.setViewAdapter(adapterSub);
		}	
	}
	/**
	 * 第二轮滚轮的刷新
	 */
	public void notifySubData(){
		if(mWheel2!=null && mSubVector!=null){
			mWheel2.setVisibility(View.VISIBLE);
			ArrayWheelAdapter<String> adapterSub = 
					new ArrayWheelAdapter<String>(getContext(), 
					mSubVector.get(mVector1[mIndex]));
			// Changing the first wheel moves the second wheel back to its first item before the
			// new sub-array is swapped in.
			mWheel2.setCurrentItem(0);
			mWheel2.setViewAdapter(adapterSub);
		}
	}


	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The first wheel refreshes both later wheels and the second refreshes only the day wheel;
		// any other wheel only stores its index.
		if (wheel.getId()==R.id.wheel_content1) {
			mIndex = newValue;
			notifySubData();
			notifyThrData();
		} else if(wheel.getId()==R.id.wheel_content2){
			mSubIndex = newValue;
			notifyThrData();
		}else{
			mThrIndex = newValue;
		}
	}

	/**
	 * 返回最后的值
	 */
	private String[] getRetCode(){
		String[] retcode = null;
		// With sub data, the result holds the first entry, the sub entry, the first index as text,
		// and the day label. The day label stays null when mDay is missing or has no entry at
		// mThrIndex.
		if(mSubVector!=null && mVector1!=null){
			String pro;
			pro = mVector1[mIndex];
			retcode = mSubVector.get(pro);
			if(retcode!=null && retcode.length>mSubIndex){
				retcode = new String[4];
				retcode[0] = pro;
				retcode[1] = mSubVector.get(pro)[mSubIndex];
				retcode[2] = ""+(mIndex);
				if(mDay!=null && mDay.length>mThrIndex)
				retcode[3] = mDay[mThrIndex];
				
			}
		}else if(mVector1!=null){
			// Without sub data, the result has three elements with an empty second one; null is
			// returned when mIndex is out of range or there is no data.
			if(mIndex<mVector1.length){
				retcode = new String[3];
				retcode[0] = mVector1[mIndex];
				retcode[1] = "";
				retcode[2] = ""+(mIndex);
			}
		}
		
		return retcode;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_sure:
			String[] ret = getRetCode();
			if(mDialogItemsClickListener!=null)
				mDialogItemsClickListener.onClick(v,ret);
			break;
		case R.id.tv_cancle:
			
			break;
		default:
			break;
		}
		// Every click closes the dialog, whether confirm, cancel or any other view; only confirm
		// reports the result, and the listener may receive null.
		dismiss();
	}
}
