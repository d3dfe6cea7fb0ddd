/*
 * An icon-and-label button that swaps between an unselected and a selected icon and colours its
 * label to match. In XML, styleable hatt supplies the title at index 0, the two icon resources at
 * indexes 1 and 2, and an initial selected flag at index 3. The code-only constructor uses fixed
 * default icons instead. After construction, setSelected controls the look and getselected reports
 * the stored flag.
 */
package com.telbelio.app.ahuitu.ui.hcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class Selimgtxtbtn extends LinearLayout {

    private ImageView mivicon;
    private TextView mtvtitle;
    private Boolean mbselected;
    private int inoselrid;
    private int iselrid;
    private String strtitle;

    public Selimgtxtbtn(Context context) {
        super(context);
        initView(context);
    }

    public Selimgtxtbtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sel_imgtxtbtn, this);
        mivicon = (ImageView) findViewById(R.id.imgvicon);
        mtvtitle = (TextView) findViewById(R.id.tvtitle);
        mbselected = false;
        setClickable(true);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.hatt);
        inoselrid = typeArray.getResourceId(1, R.mipmap.d_account_b);
        iselrid = typeArray.getResourceId(2, R.mipmap.d_account_a);
        // A value of 1 here only applies the selected look. mbselected stays false, so getselected
        // returns false until setSelected is called. In the other case the label keeps the colour
        // the layout gives it.
        int iissel = typeArray.getInt(3, 0);
        strtitle = typeArray.getString(0);
        mtvtitle.setText(strtitle);
        if (iissel==1) {
            mivicon.setImageResource(iselrid);
            mtvtitle.setTextColor(getResources().getColor(R.color.colorMain));
        } else {
            mivicon.setImageResource(inoselrid);
        }
        typeArray.recycle();
    }

    /**
     * Used only by the code-only constructor, which also sets a system button background that the
     * XML constructor does not set.
     */
    private void initView(final Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.sel_imgtxtbtn, this);
        mivicon = (ImageView) findViewById(R.id.imgvicon);
        mtvtitle = (TextView) findViewById(R.id.tvtitle);
        inoselrid = R.mipmap.d_account_b;
        iselrid = R.mipmap.d_account_a;
        mbselected = false;
        setClickable(true);
        setBackgroundResource(android.R.drawable.btn_default);
    }

    public boolean getselected() {
        return mbselected;
    }

    /**
     * Overrides View.setSelected without calling super, so the view's own selected state is not
     * changed. Selection is kept only in mbselected and is shown by the icon and by a colorMain or
     * colorMainWhite label.
     */
    @Override
    public void setSelected(boolean bsel) {
        mbselected = bsel;
        if (mbselected) {
            mivicon.setImageResource(iselrid);
            mtvtitle.setTextColor(getResources().getColor(R.color.colorMain));
        } else {
            mivicon.setImageResource(inoselrid);
            mtvtitle.setTextColor(getResources().getColor(R.color.colorMainWhite));
        }
    }
}
