/*
 * An icon-and-label button that switches between a normal and a selected icon and recolors its
 * label to match. The XML constructor reads the title, both icon resources and an initial state
 * from styled attributes. The code constructor uses fixed default icons and a default button
 * background instead. setSelected keeps its own flag, read by getselected, and repaints both the
 * icon and the text on each change.
 */
package com.telbelio.app.ahuitu.widget.hcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class Selimgtxtbtn extends LinearLayout {
  private ImageView icon;
  private TextView title;
  private ImageView redDot;
  /**
   * This is a boxed flag, but both constructors assign false before any read, so getselected never
   * unboxes null.
   */
  private Boolean selected;
  private int normalIconRes;
  private int selectedIconRes;
  private String text;

  public Selimgtxtbtn(Context context) {
    super(context);
    //使用代码创建的时候调用此处
    initView(context);
  }

  /**
   * Attributes come from R.styleable.hatt: text, normal icon, selected icon and initial
   * type.
   */
  public Selimgtxtbtn(Context context, AttributeSet attrs) {
    super(context, attrs);
    //使用xml布局调用此处
    LayoutInflater.from(context).inflate(R.layout.sel_imgtxtbtn, this);
    icon = (ImageView) findViewById(R.id.imgvicon);
    title = (TextView) findViewById(R.id.tvtitle);
    redDot = (ImageView) findViewById(R.id.read_warn_dot);
    selected = false;
    setClickable(true);
    TypedArray hAttrs = context.obtainStyledAttributes(attrs, R.styleable.hatt);
    // Missing attributes fall back to the default account icons, the same ones the code-created
    // path uses.
    normalIconRes = hAttrs.getResourceId(R.styleable.hatt_hatt_b_icon, R.mipmap.d_account_b);
    selectedIconRes = hAttrs.getResourceId(R.styleable.hatt_hatt_c_selicon, R.mipmap.d_account_a);
    // An initType of 1 paints the selected look and any other value the normal look; it only
    // paints the views and leaves the selected field false.
    int initType = hAttrs.getInt(R.styleable.hatt_hatt_d_state, 0);
    text = hAttrs.getString(R.styleable.hatt_hatt_a_title);
    title.setText(text);
    if (initType == 1) {
      icon.setImageResource(selectedIconRes);
      title.setTextColor(getResources().getColor(R.color.colorMain));
    } else {
      icon.setImageResource(normalIconRes);
    }
    // The TypedArray is recycled after the last read, since every attribute has already been
    // copied out above.
    hAttrs.recycle();
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.sel_imgtxtbtn, this);
    icon = (ImageView) findViewById(R.id.imgvicon);
    title = (TextView) findViewById(R.id.tvtitle);
    redDot = (ImageView) findViewById(R.id.read_warn_dot);
    normalIconRes = R.mipmap.d_account_b;
    selectedIconRes = R.mipmap.d_account_a;
    selected = false;
    setClickable(true);
    // Only the code-created path sets this background.
    setBackgroundResource(android.R.drawable.btn_default);
  }

  public boolean getselected() {
    return selected;
  }

  @Override
  public void setSelected(boolean isSelected) {
    // Both branches set a text color, so deselecting also switches the label to the white color,
    // which the XML initial state never sets.
    selected = isSelected;
    if (isSelected) {
      icon.setImageResource(selectedIconRes);
      title.setTextColor(getResources().getColor(R.color.colorMain));
    } else {
      icon.setImageResource(normalIconRes);
      title.setTextColor(getResources().getColor(R.color.colorMainWhite));
    }
  }

  public void setRedDotVisible(boolean visible) {
    if (visible) {
      redDot.setVisibility(VISIBLE);
    } else {
      // INVISIBLE keeps the dot's space in the layout, so the title does not move when the dot
      // toggles.
      redDot.setVisibility(INVISIBLE);
    }
  }

  /**
   * set tab text color
   *
   * @param color int color value
   */
  public void setTextColor(int color) {
    if (title != null) {
      title.setTextColor(color);
    }
  }

}
