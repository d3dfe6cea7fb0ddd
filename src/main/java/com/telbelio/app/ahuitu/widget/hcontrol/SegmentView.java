/*
 * A two-option toggle built from an inflated layout: a left and a right text segment, two red-dot
 * indicators and an optional listener. Both constructors inflate the layout into this view and
 * then wire it in initViews, which starts with the left segment selected. Tapping the unselected
 * segment swaps the two selected flags and reports index 0 for left or 1 for right. Tapping the
 * segment that is already selected does nothing.
 */
package com.telbelio.app.ahuitu.widget.hcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class SegmentView extends LinearLayout {

  private TextView leftView;
  private TextView rightView;
  private TextView redDot;
  private TextView redDot2;

  /**
   * May stay null; clicks still switch the selection, and only the callback is skipped.
   */
  private SegmentClickListener clickListener;

  public SegmentView(Context context) {
    super(context);
    // Inflation must come before initViews, which looks up the children by id inside this view.
    LayoutInflater.from(context).inflate(R.layout.segmentview, this);
    initViews();
  }

  public SegmentView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    LayoutInflater.from(context).inflate(R.layout.segmentview, this);
    initViews();
  }

  private void initViews() {
    leftView = (TextView) findViewById(R.id.tvsegleft);
    rightView = (TextView) findViewById(R.id.tvsegright);
    redDot = (TextView) findViewById(R.id.tvsegred);
    redDot2 = (TextView) findViewById(R.id.tvsegred2);

    // These padding values are raw pixels, not dp.
    leftView.setPadding(3, 6, 3, 6);
    rightView.setPadding(3, 6, 3, 6);
    // Sizes are applied in dp, so 16 here scales with screen density.
    setSegmentTextSize(16);
    // Only the visual selected state is set here; no callback fires for this initial choice.
    leftView.setSelected(true);//default select left
    leftView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Re-tapping the selected segment neither deselects it nor notifies the listener, so the
        // listener sees only real changes.
        if (!leftView.isSelected()) {
          leftView.setSelected(true);
          rightView.setSelected(false);
          if (clickListener != null) {
            clickListener.onSegmentClick(leftView, 0);
          }
        }
      }
    });

    rightView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!rightView.isSelected()) {
          rightView.setSelected(true);
          leftView.setSelected(false);
          if (clickListener != null) {
            clickListener.onSegmentClick(rightView, 1);
          }
        }
      }
    });
  }

  /**
   * Gives both segments the same size in dp units; for example, 16 becomes 32 px on a screen with
   * density 2.0.
   */
  public void setSegmentTextSize(int textSize) {
    leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
  }

  private static int dpToPx(Context context, float dp) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return (int) (metrics.density * dp + 0.5f);
  }

  public void setOnSegmentViewClickListener(SegmentClickListener segmentClickListener) {
    clickListener = segmentClickListener;
  }

  /**
   * GONE removes the dot from layout entirely, so neighbouring views can shift when it toggles.
   */
  public void setRedDotVisible(boolean visible) {
    if (visible) {
      redDot.setVisibility(VISIBLE);
    } else {
      redDot.setVisibility(GONE);
    }
  }

  /**
   * The second dot is null-checked, so this call does nothing when the layout lacks that id.
   */
  public void setRedDot2Visible(boolean visible) {
    if (redDot2 != null) {
      if (visible) {
        redDot2.setVisibility(VISIBLE);
      } else {
        redDot2.setVisibility(GONE);
      }
    }
  }

  /**
   * Type 0 sets the left text and 1 the right; any other value changes nothing. The selection is
   * never touched here.
   */
  public void setText(CharSequence text, int type) {
    if (type == 0) {
      leftView.setText(text);
    }
    if (type == 1) {
      rightView.setText(text);
    }
  }


  public interface SegmentClickListener {

    /**
     * segment click to switch tab
     *
     * @param view: the view that triggered this action
     * @param index: click tab index, 0 for left, 1 for right
     */
    void onSegmentClick(View view, int index);
  }


}
