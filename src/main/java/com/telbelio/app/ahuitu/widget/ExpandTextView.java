/*
 * A vertical layout holding a text view and a toggle label, which either collapses the text to
 * maxLines or shows all of it. setText measures the text on the next pre-draw pass and shows the
 * toggle only when the text has more lines than maxLines. The toggle's click listener flips
 * between the two states and reports the new one to the listener. Both paths read and write the
 * expanded flag.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

public class ExpandTextView extends LinearLayout {

    /**
     * Used when no attribute set is given or the expand_maxlines attribute is absent.
     */
    public static final int DEFAULT_MAX_LINES = 2;

    private TextView contentView;
    private TextView toggleView;
    private int     maxLines;
    private boolean expanded;
    private OnExpandStatusListener expandListener;
    public interface OnExpandStatusListener {
        void onExpandStatusChanged(boolean expanded);
    }

    /**
     * readAttributes is not called here, so maxLines takes DEFAULT_MAX_LINES.
     */
    public ExpandTextView(Context context) {
        super(context);
        maxLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            maxLines = ta.getInt(R.styleable.ExpandTextView_expand_maxlines, DEFAULT_MAX_LINES);
        } finally {
            ta.recycle();
        }
    }

    private void initView() {
        super.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_collsible_view, this);
        contentView = findViewById(R.id.discover_introduce);
        // Zero or negative values leave the text view's own line limit from the layout in place.
        if (maxLines > 0) {
            contentView.setMaxLines(maxLines);
        }

        toggleView = findViewById(R.id.tv_open);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label decides the direction: "展开" expands to unlimited lines, and
                // anything else collapses back to maxLines.
                if ("展开".equals(toggleView.getText()
                        .toString()
                        .trim())) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    toggleView.setText("收起");


                    ExpandTextView.this.setExpand(true);
                } else {
                    contentView.setMaxLines(maxLines);
                    toggleView.setText("展开");
                    ExpandTextView.this.setExpand(false);
                }

                // The listener is told only after the label, the line limit and the expanded flag
                // have all been updated.
                if (expandListener != null) {
                    expandListener.onExpandStatusChanged(isExpanded());
                }
            }
        });
    }

    public void setText(CharSequence content) {
        // The listener is added before the text is set, so it runs after the new text is laid out
        // and getLineCount reflects it. It removes itself at once, so it runs only once per
        // setText.
        contentView.getViewTreeObserver()
                .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        contentView.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        // Example with maxLines 2: five lines while collapsed are clamped to 2 and
                        // show "展开"; two lines hide the toggle.
                        if (contentView.getLineCount() > maxLines) {
                            if (expanded) {
                                contentView.setMaxLines(Integer.MAX_VALUE);
                                toggleView.setText("收起");
                            } else {
                                contentView.setMaxLines(maxLines);
                                toggleView.setText("展开");
                            }

                            toggleView.setVisibility(VISIBLE);
                        } else {
                            toggleView.setVisibility(GONE);
                        }
                        // Returning true lets this frame draw.
                        return true;
                    }
                });
        contentView.setText(content);
    }

    public void setExpand(boolean expand) {
        // Only stores the flag; the shown lines change on the next setText pass or toggle click.
        this.expanded = expand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandStatusListener(OnExpandStatusListener eListener) {
        this.expandListener = eListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches this layout is passed to the toggle view, and that view's
        // result decides whether this layout consumes the event.
        return toggleView.dispatchTouchEvent(event);
    }
}
