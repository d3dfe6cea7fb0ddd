/*
 * Runs the message screen: a two-segment title switch, a back button, an ignore button and a
 * container that holds one fragment at a time. Segment 0 is reminders and segment 1 is messages
 * from us. SetFragment uses the same index to swap a MsgremindFragment or MsgletterFragment into
 * the container and records it as the current fragment. showDot turns each segment's unread dot on
 * or off from two counts.
 */
package com.telbelio.app.ahuitu.ui.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.flagment.MsgletterFragment;
import com.telbelio.app.ahuitu.ui.flagment.MsgremindFragment;
import com.telbelio.app.ahuitu.ui.hcontrol.SegmentView;
import com.telbelio.app.ahuitu.util.log.Log;

public class MsgRemindView extends LinearLayout {
	public static final int STITLE_MSG_REMIND = 0;
	public static final int STITLE_MSG_FROMEUS = 1;

	private Button mBtnIgnore;
	private Fragment mCurFragment;
	private ImageButton mIbBack;
	private SegmentView mSvTitle;

	public MsgRemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MsgRemindView(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		mSvTitle = (SegmentView) this.findViewById(R.id.svmsg);
		mIbBack = (ImageButton) this.findViewById(R.id.ibmsgleft);
		mBtnIgnore = (Button) this.findViewById(R.id.btnmsgright);
	}

	/**
	 * Does not call super, so the layout itself gets no listener; only the back and ignore buttons
	 * do, and only once both were found.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		if (mIbBack != null && mBtnIgnore != null) {
			mIbBack.setOnClickListener(listener);
			mBtnIgnore.setOnClickListener(listener);
		}
	}

	/**
	 * Labels both segments using the index constants, so the label order matches the fragment
	 * order in newpiclistFragment.
	 */
	public void init() {
		if (mSvTitle != null) {
			Resources pRes = getResources();
			mSvTitle.setSegmentText(pRes.getString(R.string.str_msg_remind), STITLE_MSG_REMIND);
			mSvTitle.setSegmentText(pRes.getString(R.string.str_msg_us), STITLE_MSG_FROMEUS);
		}
	}

	/**
	 * Each call builds a new fragment, replaces whatever the container holds and tags it tab0 or
	 * tab1; commit schedules the change rather than running it at once.
	 */
	public void SetFragment(int pFramentIndex, FragmentManager pFM) {
		FragmentTransaction ft = pFM.beginTransaction();
		ft.replace(R.id.flmsgcontainer, newpiclistFragment(pFramentIndex), "tab" + pFramentIndex);
		ft.commit();
	}

	public void showIgnoreBtn(boolean pShow) {
		if (mBtnIgnore != null) {
			if (pShow) {
				mBtnIgnore.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's space in the title bar, so the segments do not
				// shift when it hides.
				mBtnIgnore.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The reminder count drives the left dot and the letter count the right one; for example,
	 * showDot(0, 3) shows only the left dot.
	 */
	public void showDot(int pInoreadletter, int pInoreadremind) {
		if (mSvTitle != null) {
			if (pInoreadremind > 0) {
				mSvTitle.showLeftDot(true);
			} else {
				mSvTitle.showLeftDot(false);
			}
			Log.i("Remind View", "inoread letter " + pInoreadletter + " inoreadremind " + pInoreadremind);
			if (pInoreadletter > 0) {
				mSvTitle.showRightDot(true);
			} else {
				mSvTitle.showRightDot(false);
			}
		}
	}

	/**
	 * Index 0 gives a reminder fragment and any other value a letter fragment, so 5 also yields a
	 * MsgletterFragment.
	 */
	public Fragment newpiclistFragment(int pFramentIndex) {
		if (pFramentIndex == 0) {
			mCurFragment = new MsgremindFragment();
		} else {
			mCurFragment = new MsgletterFragment();
		}
		return mCurFragment;
	}

	public Button getBtnIgnore() {
		return mBtnIgnore;
	}

	public void setBtnIgnore(Button pBtnIgnore) {
		mBtnIgnore = pBtnIgnore;
	}

	public Fragment getCurFragment() {
		return mCurFragment;
	}

	public void setCurFragment(Fragment pCurFragment) {
		mCurFragment = pCurFragment;
	}

	public ImageButton getIbBack() {
		return mIbBack;
	}

	public void setIbBack(ImageButton pIbBack) {
		mIbBack = pIbBack;
	}

	public SegmentView getSvTitle() {
		return mSvTitle;
	}

	public void setSvTitle(SegmentView pSvTitle) {
		mSvTitle = pSvTitle;
	}

}
