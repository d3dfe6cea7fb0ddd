/*
 * A vertical list of one-line "title: content" labels with a grey line drawn down its left edge.
 * setComments rebuilds the children from string pairs, and onDraw paints the line beneath them.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.LogHelper;

public class CommentLinearLayout extends LinearLayout {

    private String items[][];

    private Paint paint = new Paint();

    private float dividerWidth = getContext().getResources()
            .getDimension(R.dimen.dimen_4_dip);

    private LinearLayout container;


    public CommentLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing willNotDraw lets the left line be painted.
        setWillNotDraw(false);

    }

    public void setComments(String items[][], int mode) {
        // Existing labels are removed first, so each call replaces the list rather than adding to
        // it.
        removeAllViews();
        if (getContext() == null) return;
        for (String[] content : items) {
            // Each row needs at least two entries. Rows whose title or content is null are skipped
            // and get no label.
            if (content[0] != null && content[1] != null) {
                LogHelper.log("infof", content[0] + " " + content[1]+" "+items.length);
                TextView label = new TextView(getContext());
                label.setLines(1);
                label.setEllipsize(TextUtils.TruncateAt.END);
                // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.dimen_28_dip));
                label.setText(Html.fromHtml(buildLabelHtml(content[0], content[1])));
                LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = ((int) getContext().getResources().getDimension(R.dimen.dimen_8_dip));
                addView(label, params);
            }
        }
    }

    /**
     * The title and content go into the markup as given, so any HTML they contain is read as
     * markup by Html.fromHtml.
     */
    private String buildLabelHtml(String title,String content) {
        StringBuffer stringBuffer = new StringBuffer();
        return stringBuffer
                .append("<font color='#90A4AE'>")
                .append(title).append(": ")
                .append("</font>")
                .append("<font color='#8C8C8C'>")
                .append(content)
                .append("</font>")
                .toString();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(dividerWidth);
        paint.setColor(Color.parseColor("#D9D9D9"));
        // The line runs at x 0 from twice the divider width down to one width above the bottom.
        // With a 4 px width and a 100 px height it spans y 8 to 96.
        canvas.drawLine(0, dividerWidth * 2, 0, getHeight() - dividerWidth, paint);
        super.onDraw(canvas);
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
