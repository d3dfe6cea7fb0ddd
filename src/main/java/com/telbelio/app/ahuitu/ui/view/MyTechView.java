/*
 * Shows a grid of tags the user can toggle on and off. initGroupBtton builds a three-column
 * GridView over a list of maps and adds it to the layout found at inflation. Each cell's checked
 * state comes from the tag map kept on the MyTechActivity, which the adapter and the click
 * handlers share. setMyTechActivity has to run before initGroupBtton, which does nothing while the
 * activity, the layout or the list is null.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.MyTechActivity;
import com.telbelio.app.ahuitu.ui.widget.TagView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTechView extends LinearLayout {
	private GridView mGroupBtn;
	private SimpleAdapter mSimpleAdapter;
	private MyTechActivity mMyTechActivity;
	private LinearLayout mLinearLayout;

	public MyTechView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTechView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLinearLayout = (LinearLayout) findViewById(R.id.my_tech_group);
	}

	/**
	 * pType becomes the map key whose value fills each tag; each call adds one more grid to the
	 * layout.
	 */
	public void initGroupBtton(ArrayList<HashMap<String, Object>> pHashlist, int pType) {
		if (pHashlist != null && mLinearLayout != null && mMyTechActivity != null) {
			mGroupBtn = new GridView(mMyTechActivity);
			mGroupBtn.setVerticalSpacing(25);
			mGroupBtn.setHorizontalSpacing(25);
			mGroupBtn.setNumColumns(3);
			mSimpleAdapter = new SimpleAdapter(mMyTechActivity, pHashlist, R.layout.tag, new String[] { String.valueOf(pType) }, new int[] { R.id.btn_tech_item_view }) {
				@Override
				public View getView(final int p, View cv, ViewGroup pg) {
					final int position = p;
					View view = super.getView(p, cv, pg);
					final TagView tgView = (TagView) view.findViewById(R.id.btn_tech_item_view);
					// A tag counts as preselected when its text appears anywhere in the saved
					// selection string; for example, the selection Java,Kotlin marks the tag Java.
					String strs = mMyTechActivity.getMyTechModel().getTechSelected();
					String str = tgView.getText().toString().trim();

					// The map is keyed by grid position with the tag text as value, and
					// preselection is copied in only when that position is absent.
					if (strs.contains(str) && !mMyTechActivity.getTagViewMap().containsKey(p)) {
						mMyTechActivity.getTagViewMap().put(position, str);
					}
					// The checked state is redrawn from the map on every bind, since grid cells
					// are recycled between positions.
					tgView.setChecked(mMyTechActivity.getTagViewMap().containsKey(p));

					tgView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View pV) {
							// A click flips this position's membership in the shared map and sets
							// the tag's check state to match.
							if (!mMyTechActivity.getTagViewMap().containsKey(p)) {
								tgView.setCheckEnable(true);
								mMyTechActivity.getTagViewMap().put(p, tgView.getText().toString());
							} else {
								tgView.setCheckEnable(false);
								mMyTechActivity.getTagViewMap().remove(Integer.valueOf(p));
								Log.d("remove_tag", tgView.getText().toString());
							}
						}

					});

					return view;
				}
			};
			mGroupBtn.setAdapter(mSimpleAdapter);
			mLinearLayout.addView(mGroupBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public GridView getGroupBtn() {
		return mGroupBtn;
	}

	public void setGroupBtn(GridView pGroupBtn) {
		mGroupBtn = pGroupBtn;
	}

	public SimpleAdapter getSimpleAdapter() {
		return mSimpleAdapter;
	}

	public void setSimpleAdapter(SimpleAdapter pSimpleAdapter) {
		mSimpleAdapter = pSimpleAdapter;
	}

	public MyTechActivity getMyTechActivity() {
		return mMyTechActivity;
	}

	public void setMyTechActivity(MyTechActivity pMyTechActivity) {
		mMyTechActivity = pMyTechActivity;
	}

	public LinearLayout getmLinearLayout() {
		return mLinearLayout;
	}

	public void setmLinearLayout(LinearLayout pMylayout) {
		mLinearLayout = pMylayout;
	}
}
