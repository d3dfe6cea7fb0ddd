/*
 * A title bar holding a title text and a right-hand button, whose text comes from XML attributes
 * or from the setters. The button is made visible only when it is given text.
 */
package com.telbelio.app.ahuitu.ui.hcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class Simpletitlebar extends LinearLayout{
    private TextView tvtitle;
    private Button btright;

    public Simpletitlebar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.simpletitlebar, this);
        tvtitle = (TextView) findViewById(R.id.tvstitle);
        btright = (Button) findViewById(R.id.btnright);
    }

    public Simpletitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.simpletitlebar, this);
        tvtitle = (TextView) findViewById(R.id.tvstitle);
        btright = (Button) findViewById(R.id.btnright);

        // Index 0 of styleable hatt is the title and index 4 is the right button text. A missing
        // or empty button text leaves the button's visibility as the layout defines it.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.hatt);
        try {
            tvtitle.setText(typeArray.getString(0));
            String strright = typeArray.getString(4);
            if (strright!=null && strright.length()>0) {
                btright.setText(strright);
                btright.setVisibility(VISIBLE);
            }
        }finally {
            typeArray.recycle();
        }
    }

    public void setTitle(CharSequence text) {
        tvtitle.setText(text);
    }

    /**
     * A null text hides the button and frees its space. An empty string still shows the button,
     * with no label.
     */
    public void setRightTitle(CharSequence text) {
        if (text!=null) {
            btright.setText(text);
            btright.setVisibility(VISIBLE);
        } else {
            btright.setVisibility(GONE);
        }
    }
}
