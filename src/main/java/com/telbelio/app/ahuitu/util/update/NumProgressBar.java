/*
 * Custom View that draws a rounded horizontal progress bar, a circular thumb at the current
 * position, and the percentage text centered above the thumb. Pixel sizes come from dp and sp at
 * construction. onDraw recomputes the track and thumb position from the measured size on every
 * pass. setProgress stores the value and schedules a redraw.
 */
package com.telbelio.app.ahuitu.util.update;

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
    private Context context;
    private int trackColor = 0xffe5e5e5;
    private int progress;
    private Paint progressPaint;
    private Paint remainPaint;
    private Paint thumbPaint;
    private Paint dotPaint;
    private Paint textPaint;
    private RectF thumbRect;
    private RectF dotRect;
    private int thumbRadius;
    private int dotRadius;
    private int padding;
    private float barRadius;
    private int trackWidth;
    private int centerY;
    private int textWidth;
    private float textHeight;

    public NumProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint = new Paint();
        remainPaint = new Paint();
        thumbPaint = new Paint();
        dotPaint = new Paint();
        textPaint = new Paint();
        this.context = context;
        dotRadius = dpToPx(context, 4);
        thumbRadius = dpToPx(context, 8);
        // Integer division happens before the float conversion. At density 2, 10 dp is 20 px and
        // the radius is 10; at density 1.5, 15 px gives 7.
        barRadius = dpToPx(context, 10) / 2;
        padding = dpToPx(context, 6);
        initPaints();
    }

    private void initPaints() {
        remainPaint.setColor(trackColor);
        remainPaint.setStrokeWidth(dpToPx(context, 1));
        remainPaint.setDither(true);
        remainPaint.setAntiAlias(true);
        remainPaint.setStyle(Paint.Style.FILL);

        progressPaint.setColor(context.getResources().getColor(R.color.blue));
        progressPaint.setStrokeWidth(dpToPx(context, 1));
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.FILL);

        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        thumbPaint.setColor(context.getResources().getColor(R.color.blue));
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        int fontSize = spToPx(context, 11);
        textPaint.setColor(context.getResources().getColor(R.color.blue));
        textPaint.setTextSize(fontSize);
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
        // Converts the 0..100 value to a fraction of the track, e.g. 50 becomes 0.5.
        float percent = progress / 100.0f;
        int h = getMeasuredHeight();
        // The track starts 2*padding from the left edge and ends 2*padding from the right edge, so
        // four paddings are taken from the width.
        trackWidth = getMeasuredWidth() - padding * 4;
        // Places the thumb circle so it touches the bottom edge of the view, leaving the space
        // above for the text.
        centerY = h - thumbRadius;
        // x of the progress end. For example, width 400, padding 12 and progress 50 give a track
        // of 352 and x = 176 + 24 = 200.
        float percentW = percent * trackWidth+padding*2;
        String text = progress + "%";
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
        // Centers the text horizontally on the thumb. The baseline is raised above the bar by half
        // the dot radius, half the thumb radius and two paddings, all in integer math.
        canvas.drawText(text, percentW - textWidth / 2, centerY - dotRadius / 2 - thumbRadius / 2 - padding * 2 + textHeight / 2, textPaint);
        RectF progressRect = new RectF(padding*2, centerY - barRadius, percentW, centerY + barRadius);
        canvas.drawRoundRect(progressRect, barRadius, barRadius, progressPaint);
        // The grey remainder runs from the progress end to the track end. It is drawn after the
        // blue segment, and the thumb drawn next covers the seam where they meet.
        RectF remainRect = new RectF(percentW, centerY - barRadius, trackWidth+padding*2, centerY + barRadius);
        canvas.drawRoundRect(remainRect, barRadius, barRadius, remainPaint);
        thumbRect = new RectF(percentW - thumbRadius, centerY - thumbRadius, percentW + thumbRadius,
                centerY + thumbRadius);
        dotRect = new RectF(percentW - dotRadius, centerY - dotRadius, percentW + dotRadius,
                centerY + dotRadius);
        // Full circles with useCenter set. The white dot is drawn last, so it sits inside the blue
        // thumb.
        canvas.drawArc(thumbRect, 0, 360, true, thumbPaint);
        canvas.drawArc(dotRect, 0, 360, true, dotPaint);
    }

    /**
     * Expects a percentage in 0..100. The value is stored as given, and invalidate() makes onDraw
     * move the thumb and text.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int spToPx(Context context, float sp) {
        // applyDimension scales by scaledDensity, which follows the user's font size setting. The
        // cast truncates rather than rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

}
