/*
 * Draws a horizontal percentage bar: a filled segment up to the current progress, a grey track for
 * the rest, a ring-shaped knob where the two meet, and the percent text centred above the knob.
 * All geometry is recomputed in onDraw from the measured size and the dp-based sizes fixed in the
 * constructor. setProgress stores the value and invalidates the view so that onDraw runs again.
 */
package com.telbelio.app.ahuitu.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telbelio.app.ahuitu.R;

public class NumProgressBar extends View {
    /**
     * Percent to show; no clamping is done, so only values within 0..100 keep the knob on the
     * track.
     */
    private int progress;
    private int dotRadius;
    private int dotOuterRadius;
    private float barRadius;
    private int barPadding;
    private int trackColor = 0xffe5e5e5;

    private Paint remainPaint = new Paint();
    private Paint progressPaint = new Paint();
    private Paint dotPaint = new Paint();
    private Paint dotCenterPaint = new Paint();
    private Paint textPaint = new Paint();
    private Context context;

    private int barWidth;
    private int barY;
    private int textWidth;
    private float textHeight;
    private RectF arcRect;
    private RectF dotRect;

    public NumProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        dotRadius = dpToPx(context, 4);
        dotOuterRadius = dpToPx(context, 8);
        // dpToPx returns an int, so the halving is integer division before widening, e.g. at
        // density 1.5, 10 dp becomes 15 px and then 7, not 7.5.
        barRadius = dpToPx(context, 10) / 2;
        barPadding = dpToPx(context, 6);

        initPaints();
    }

    private void initPaints() {
        remainPaint.setColor(trackColor);
        remainPaint.setStrokeWidth(dpToPx(this.context, 1));
        remainPaint.setDither(true);
        remainPaint.setAntiAlias(true);
        remainPaint.setStyle(Paint.Style.FILL);

        progressPaint.setColor(this.context.getResources().getColor(R.color.blue));
        progressPaint.setStrokeWidth(dpToPx(this.context, 1));
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.FILL);

        dotCenterPaint.setColor(Color.WHITE);
        dotCenterPaint.setAntiAlias(true);
        dotCenterPaint.setStyle(Paint.Style.FILL);

        dotPaint.setColor(this.context.getResources().getColor(R.color.blue));
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        int textSize = spToPx(this.context, 11);
        textPaint.setColor(this.context.getResources().getColor(R.color.blue));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float percent = progress / 100F;

        int viewHeight = getMeasuredHeight();
        // The track runs from barPadding*2 to barWidth+barPadding*2, leaving two paddings on each
        // side; e.g. a width of 400 px at density 2 (barPadding 12) gives barWidth 352 and a track
        // from 24 to 376, and at 50% progressEndX = 176 + 24 = 200.
        barWidth = getMeasuredWidth() - (barPadding * 4);
        // The bar's centre line sits one knob radius above the bottom, so the outer circle just
        // reaches the bottom edge.
        barY = viewHeight - dotOuterRadius;
        float progressEndX = (barWidth * percent) + (barPadding * 2);

        String textValue = progress + "%";
        Rect bounds = new Rect();
        textPaint.getTextBounds(textValue, 0, textValue.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
        // The text is centred horizontally on progressEndX; the vertical offsets use integer
        // halves of the radii, e.g. at density 2 the baseline starts 4 + 8 + 24 px above barY and
        // then moves down by half the text height.
        canvas.drawText(textValue, progressEndX - (textWidth / 2), barY - (dotRadius / 2) - (dotOuterRadius / 2) - (barPadding * 2) + (textHeight / 2), textPaint);

        RectF progressBarShape = new RectF(barPadding * 2, barY - barRadius, progressEndX, barY + barRadius);
        canvas.drawRoundRect(progressBarShape, barRadius, barRadius, progressPaint);

        // The grey remainder starts where the filled part ends, so at 0% it fills the whole track
        // and at 100% it has zero width.
        RectF remainShape = new RectF(progressEndX, barY - barRadius, (barWidth + (barPadding * 2)), barY + barRadius);
        canvas.drawRoundRect(remainShape, barRadius, barRadius, remainPaint);

        arcRect = new RectF(progressEndX - dotOuterRadius, barY - dotOuterRadius, progressEndX + dotOuterRadius, barY + dotOuterRadius);
        dotRect = new RectF(progressEndX - dotRadius, barY - dotRadius, progressEndX + dotRadius, barY + dotRadius);

        // The outer blue disc is drawn first and the smaller white disc on top, which leaves a
        // blue ring around a white centre.
        canvas.drawArc(arcRect, 0, 360, true, dotPaint);
        canvas.drawArc(dotRect, 0, 360, true, dotCenterPaint);
    }

    public void setProgress(int prgs) {
        this.progress = prgs;
        this.invalidate();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(Context context, float scaledPixels) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, scaledPixels, context.getResources().getDisplayMetrics());
    }
}
