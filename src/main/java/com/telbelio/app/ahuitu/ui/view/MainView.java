/*
 * Hosts the app's main screen: a bottom row of five selectable image-and-text buttons above a
 * ViewPager with four fragment pages. Once inflation fills the button and pager fields, callers
 * run init to build the page list and then setAdapter to attach it. The adapter keeps a reference
 * to that same list rather than a copy. setOnClickListener sends taps from every button to one
 * listener, and setBtnMode marks which button is highlighted. The works button also carries a red
 * badge and anchors a warning popup.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.flagment.AccountFragment;
import com.telbelio.app.ahuitu.ui.flagment.IndexFragment;
import com.telbelio.app.ahuitu.ui.flagment.NewsFragment;
import com.telbelio.app.ahuitu.ui.flagment.WorksFragment;
import com.telbelio.app.ahuitu.ui.hcontrol.Selimgtxtbtn;
import com.telbelio.app.ahuitu.ui.widget.BadgeView;
import com.telbelio.app.ahuitu.util.log.Log;

import java.util.ArrayList;

public class MainView extends RelativeLayout {
	public static final int SEL_BUTTON_INDEX_FLAG = 0;
	public static final int SEL_BUTTON_NEWS_FLAG = 1;
	public static final int SEL_BUTTON_UPLOAD_FLAG = 2;
	/**
	 * Shares the value 2 with SEL_BUTTON_UPLOAD_FLAG, so setBtnMode(2) selects the works button
	 * and no mode selects the upload button.
	 */
	public static final int SEL_BUTTON_WORKS_FLAG = 2;
	public static final int SEL_BUTTON_ACCOUNT_FLAG = 3;

	// btn
	private Selimgtxtbtn mIndexBtn;
	private Selimgtxtbtn mNewsBtn;
	private Selimgtxtbtn mUploadBtn;
	private Selimgtxtbtn mWorkBtn;
	private Selimgtxtbtn mAccountBtn;
	private ViewPager mViewPager;

	// list
	private ArrayList<Fragment> mListFragment = new ArrayList<Fragment>();

	// fragment
	private IndexFragment mFagindex;
	private NewsFragment mFagnews;
	private WorksFragment mFagworks;
	private AccountFragment mFagaccount;

	private Context mContext;

	/**
	 * Badge drawn on the works button; whichever of showWarnDot or hideWarnDot runs first creates
	 * it, and later calls reuse it.
	 */
	private BadgeView bv;

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainView(Context context) {
		super(context);
	}

	/**
	 * Runs once the layout's children exist, and every other method that touches a button or the
	 * pager depends on these lookups; a view id missing from the layout leaves its field null.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mIndexBtn = (Selimgtxtbtn) this.findViewById(R.id.button_icon_index);
		mNewsBtn = (Selimgtxtbtn) this.findViewById(R.id.button_icon_news);
		mUploadBtn = (Selimgtxtbtn) this.findViewById(R.id.button_icon_upload);
		mWorkBtn = (Selimgtxtbtn) findViewById(R.id.button_icon_pic);
		mAccountBtn = (Selimgtxtbtn) this.findViewById(R.id.button_icon_accounts);
		mViewPager = (ViewPager) findViewById(R.id.fl_content);
	}

	/**
	 * Refills the page list in the order index, news, works, account, so pager positions 0 to 3
	 * line up with the index, news, works and account flags. Each getFag call builds a new
	 * fragment, so running init again replaces every page object. Call it before setAdapter, since
	 * the adapter reads this list in place.
	 */
	public void init() {
		if (mListFragment != null) {
			mListFragment.clear();
			mListFragment.add(getFagindex());
			mListFragment.add(getFagnews());
			mListFragment.add(getFagworks());
			mListFragment.add(getFagaccount());
		}
	}

	public void showPopWindow(Activity pCurActivity) {
		if(mWorkBtn != null && pCurActivity != null){
			// The screen size is only logged; the popup is placed by anchoring it to the works
			// button.
			int screen_width = pCurActivity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
			int screen_height = pCurActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
			Log.i("main", "width=" + screen_width + "height=" + screen_height);
			PopWindowWarnView mWarnView = new PopWindowWarnView(pCurActivity);
			mWarnView.showPopupWindow(mWorkBtn);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// The listener goes on this layout too, but the buttons get it only when all five were
		// found, so calling this before inflation reaches none of them.
		super.setOnClickListener(listener);
		if (mIndexBtn != null && mNewsBtn != null && mUploadBtn != null && mWorkBtn != null && mAccountBtn != null) {
			mIndexBtn.setOnClickListener(listener);
			mNewsBtn.setOnClickListener(listener);
			mUploadBtn.setOnClickListener(listener);
			mWorkBtn.setOnClickListener(listener);
			mAccountBtn.setOnClickListener(listener);
		}
	}

	public void showWarnDot(String text) {
		if (text != null && mWorkBtn != null) {
			if (bv == null)
				bv = new BadgeView(getContext(), mWorkBtn);
			// The badge settings are reapplied on every call, so a badge first created by
			// hideWarnDot picks them up the first time text is shown.
			bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			bv.setBackgroundResource(R.drawable.layout_red_dot);
			bv.setGravity(Gravity.CENTER);//字体居中
			bv.setText(text);//设置显示的内容
			bv.show();//显示
			// Hiding and reshowing the button requests a fresh layout of it right after the badge
			// changes.
			mWorkBtn.setVisibility(View.GONE);
			mWorkBtn.setVisibility(View.VISIBLE);
		}
	}

	public void hideWarnDot() {
		// Creating the badge here when none exists lets hide run before any show.
		if (bv == null)
			bv = new BadgeView(getContext(), mWorkBtn);
		bv.hide();
	}

	/**
	 * Needs all five buttons from onFinishInflate; if one is missing, this throws a
	 * NullPointerException.
	 */
	public void defaultBtnStyle() {
		mIndexBtn.setSelected(false);
		mNewsBtn.setSelected(false);
		mUploadBtn.setSelected(false);
		mWorkBtn.setSelected(false);
		mAccountBtn.setSelected(false);
	}

	/**
	 * Clears every button and then selects one. For example, setBtnMode(3) leaves only the account
	 * button selected, while a value outside 0 to 3 leaves none selected.
	 */
	public void setBtnMode(int pMode) {
		defaultBtnStyle();
		switch (pMode) {
			case SEL_BUTTON_NEWS_FLAG:
				mNewsBtn.setSelected(true);
				break;
			case SEL_BUTTON_WORKS_FLAG:
				mWorkBtn.setSelected(true);
				break;
			case SEL_BUTTON_INDEX_FLAG:
				mIndexBtn.setSelected(true);
				break;
			case SEL_BUTTON_ACCOUNT_FLAG:
				mAccountBtn.setSelected(true);
		}
	}

	public void setContext(Context pContext) {
		mContext = pContext;
	}

	public Selimgtxtbtn getIndexBtn() {
		return mIndexBtn;
	}

	public void setIndexBtn(Selimgtxtbtn pIndexBtn) {
		mIndexBtn = pIndexBtn;
	}

	public Selimgtxtbtn getNewsBtn() {
		return mNewsBtn;
	}

	public void setNewsBtn(Selimgtxtbtn pNewsBtn) {
		mNewsBtn = pNewsBtn;
	}

	public Selimgtxtbtn getUploadBtn() {
		return mUploadBtn;
	}

	public void setUploadBtn(Selimgtxtbtn pUploadBtn) {
		mUploadBtn = pUploadBtn;
	}

	public Selimgtxtbtn getAccountBtn() {
		return mAccountBtn;
	}

	public void setAccountBtn(Selimgtxtbtn pAccountBtn) {
		mAccountBtn = pAccountBtn;
	}

	public Selimgtxtbtn getWorkBtn() {
		return mWorkBtn;
	}

	public void setWorkBtn(Selimgtxtbtn pWorkBtn) {
		mWorkBtn = pWorkBtn;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setViewPager(ViewPager pViewPager) {
		mViewPager = pViewPager;
	}

	/**
	 * Builds a new fragment on each call; the other three getFag methods do the same.
	 */
	public IndexFragment getFagindex() {
		return new IndexFragment();
	}

	public void setFagindex(IndexFragment pFagindex) {
		mFagindex = pFagindex;
	}

	public NewsFragment getFagnews() {
		return new NewsFragment();
	}

	public void setFagnews(NewsFragment pFagnews) {
		mFagnews = pFagnews;
	}

	public WorksFragment getFagworks() {
		return new WorksFragment();
	}

	public void setFagworks(WorksFragment pFagworks) {
		mFagworks = pFagworks;
	}

	public AccountFragment getFagaccount() {
		return new AccountFragment();
	}

	public void setFagaccount(AccountFragment pFagaccount) {
		mFagaccount = pFagaccount;
	}

	/**
	 * Does nothing until both the list and the pager exist; the adapter receives the list itself,
	 * so later init calls change what it serves.
	 */
	public void setAdapter(FragmentManager pfm) {
		if (mListFragment != null && mViewPager != null) {
			mViewPager.setAdapter(new MyFragmentPagerAdapter(pfm, mListFragment));
		}
	}

	/**
	 * Serves pages straight from the list handed in, indexed by pager position.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		FragmentManager fm;
		ArrayList<Fragment> fragments;

		MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// position must be below the list size, or get throws an IndexOutOfBoundsException.
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting POSITION_NONE for every item makes the pager treat all pages as gone
			// whenever the adapter's data set changes, so it asks for them again.
			return POSITION_NONE;
		}

	}
}
