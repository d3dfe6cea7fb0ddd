/*
 * A title bar inflated from a layout, holding a title text and a right-hand button. The XML
 * constructor fills both from styled attributes and reveals the button only when a non-empty right
 * text is given. The setters change the title and the button later.
 */
package com.telbelio.app.ahuitu.widget.hcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class Simpletitlebar extends LinearLayout {

  private TextView titleView;
  private Button  rightButton;

  public Simpletitlebar(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.simpletitlebar, this);
    titleView = (TextView) findViewById(R.id.tvstitle);
    rightButton = (Button) findViewById(R.id.btnright);
  }

  public Simpletitlebar(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.simpletitlebar, this);
    titleView = (TextView) findViewById(R.id.tvstitle);
    rightButton = (Button) findViewById(R.id.btnright);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hatt);
    // The try/finally recycles the TypedArray even if a read or setText throws.
    try {
      titleView.setText(typedArray.getString(R.styleable.hatt_hatt_a_title));
      String rightTitle = typedArray.getString(R.styleable.hatt_hatt_e_righttext);
      // Missing or empty text leaves the button's visibility as the layout declares it.
      if (rightTitle != null && rightTitle.length() > 0) {
        rightButton.setText(rightTitle);
        rightButton.setVisibility(VISIBLE);
      }
    } finally {
      typedArray.recycle();
    }
  }

  public void setTitle(CharSequence text) {
    // Each call also resets the title size from the dimension resource, in pixels, because
    // getDimension already returns a pixel value.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getContext().getResources().getDimension(R.dimen.dimen_30_dip));
    titleView.setText(text);
  }

  public void setRightTitle(CharSequence text) {
    // Null hides the button with GONE, while an empty non-null string still shows it, blank.
    if (text != null) {
      rightButton.setText(text);
      rightButton.setVisibility(VISIBLE);
    } else {
      rightButton.setVisibility(GONE);
    }
  }

}
