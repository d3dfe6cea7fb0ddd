/*
 * A two-segment toggle made of left and right text tabs, where the left tab starts selected. The
 * click listeners flip the selected flags on both tabs and report the newly chosen tab to an
 * optional listener as position 0 or 1. Tapping the tab that is already selected does nothing. A
 * dot view beside each tab can be shown or hidden separately from selection.
 */
package com.telbelio.app.ahuitu.ui.hcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class SegmentView extends LinearLayout{
	private TextView mTVLeft;
	private TextView mTVRight;

	private TextView mTVRightDot;
    private TextView mTVLeftDot;
    private onSegmentViewClickListener seglistener;

	public SegmentView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.segmentview, this);
        init();
	}

	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.segmentview, this);
        init();
	}

    private void init() {
        mTVLeft = (TextView) findViewById(R.id.tvsegleft);
        mTVRight = (TextView) findViewById(R.id.tvsegright);
        mTVRightDot = (TextView) findViewById(R.id.tvsegred);
        mTVLeftDot = (TextView) findViewById(R.id.tvsegred2);
        // The padding values are raw pixels, unlike the text size set next, which is in dp.
        mTVLeft.setPadding(3,6,3,6);
        mTVRight.setPadding(3,6,3,6);
        setSegmentTextSize(16);

        mTVLeft.setSelected(true);

        mTVLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard stops repeat callbacks when the selected tab is tapped again.
                if (!mTVLeft.isSelected()) {
                    mTVLeft.setSelected(true);
                    mTVRight.setSelected(false);
                    if (seglistener!=null)seglistener.onSegmentViewClick(mTVLeft, 0);
                }
            }
        });
        mTVRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mTVRight.isSelected()) {
                    mTVRight.setSelected(true);
                    mTVLeft.setSelected(false);
                    if (seglistener!=null)seglistener.onSegmentViewClick(mTVRight, 1);
                }
            }
        });
    }

    /**
     * 设置字体大小，传入int
     * @param dp
     */
    public void setSegmentTextSize(int dp) {
        // COMPLEX_UNIT_DIP makes the size scale with screen density, and both tabs always get the
        // same size.
        mTVLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        mTVRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

	/** Use this method to get the pixels from dp */
	private static int dp2Px(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 15 dp at density
		// 1.5 gives 22.5 + 0.5 = 23.0, stored as 23.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listner) {
        seglistener = listner;
    }

    /**
     * GONE removes the right dot from the layout and frees its space, unlike INVISIBLE.
     */
    public void showRightDot(boolean bshow) {
        if (bshow) {
            mTVRightDot.setVisibility(VISIBLE);
        } else {
            mTVRightDot.setVisibility(GONE);
        }
    }

    public void showLeftDot(boolean isShow) {
        if (mTVLeftDot != null) {
            if (isShow) {
                mTVLeftDot.setVisibility(VISIBLE);
            } else {
                mTVLeftDot.setVisibility(GONE);
            }
        }
    }

    /**
     * Index 0 sets the left tab and index 1 the right tab; any other value is ignored.
     */
    public void setSegmentText(CharSequence cs, int ip) {
        if (ip==0) mTVLeft.setText(cs);
        if (ip==1) mTVRight.setText(cs);
    }

    /**
     * Receives the tapped tab view and its position, and is called only when the selection
     * changes.
     */
    public interface onSegmentViewClickListener {
        public void onSegmentViewClick(View view, int position);
    }
}
