/*
 * A RelativeLayout that draws a coupon-style tear line: a white half-circle notch at each side and
 * a white dashed line across the view at the same height. The paints and the path are made once in
 * the constructor and reused on every draw.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;

public class CouponView extends RelativeLayout {

    private float radius;
    private Paint fillPaint;
    private Paint dashPaint;
    private Path dashPath;

    public CouponView(Context context) {
        this(context, null, 0);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        radius = context.getResources().getDimension(R.dimen.dimen_12_dip);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.parseColor("#ffffff"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dimen_1_dip));
        dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));

        dashPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // As a ViewGroup it gets onDraw only when it has a background or willNotDraw is cleared.
        // Drawing after super puts the shapes over that background.
        super.onDraw(canvas);

        // Integer arithmetic places the line about 10/43 of the height above the bottom; a 430 px
        // view gives 430 - 100 = 330.
        float cy  = getHeight() - getHeight() * 10 / 43;

        // Each circle is centred on a side edge, so only its inner half falls inside the view.
        canvas.drawCircle(0, cy, radius, fillPaint);

        canvas.drawCircle(getWidth(), cy, radius, fillPaint);

        dashPath.reset();
        dashPath.moveTo(0, cy);
        dashPath.lineTo(getWidth(), cy);
        canvas.drawPath(dashPath, dashPaint);
    }
}
