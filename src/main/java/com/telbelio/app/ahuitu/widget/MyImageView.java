/*
 * A highlight overlay: an ImageView that draws a screen-sized mask over its image and cuts a
 * circle or rounded rectangle out of it. ImageOverlayBuilder finds or creates one overlay with id
 * my_view in the activity's content view. setTarget records the target's position relative to that
 * content view. show() turns the target's bounds into the cut-out shape, inflates a tip layout and
 * adds both the overlay and the tip to the content view. Clicking the overlay hides it and the
 * current tip.
 */
package com.telbelio.app.ahuitu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbelio.app.ahuitu.R;

public class MyImageView extends ImageView {
    private Paint paint;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Allocated once per instance at the display's pixel size and redrawn on each onDraw; a
     * 1080x1920 display costs 1080*1920*4 = 8,294,400 bytes.
     */
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Xfermode xfermode;
    private float roundRectLeft;
    private float roundRectTop;
    private int roundRectWidth;
    private int roundRectHeight;
    private float circleCenterX;
    private float circleCenterY;
    private float circleRadius;
    private Context context;
    private Paint clearPaint;
    private BitmapShader bitmapShader;
    private ComposeShader composeShader;

    /**
     * The rectangle is in this view's coordinates and is cut only while shape is SHAPE_ROUND_RECT.
     */
    public void setRoundRect(float left, float top, int width, int height) {
        this.roundRectLeft = left;
        this.roundRectTop = top;
        this.roundRectWidth = width;
        this.roundRectHeight = height;
    }

    /**
     * Private, but ImageOverlayBuilder can call it because it is nested in this class.
     */
    private void setCircle(float x, float y, int radius) {
        this.circleCenterX = x;
        this.circleCenterY = y;
        this.circleRadius = radius;
        Log.e("center", circleCenterX + " " + circleCenterY + " " + radius);
    }

    /**
     * onDraw handles only SHAPE_CIRCLE and SHAPE_ROUND_RECT; any other value, including the
     * default 0, draws the mask with no hole.
     */
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_ROUND_RECT = 2;
    public static final int SHAPE_3 = 3;
    public static final int SHAPE_4 = 4;
    public static final int SHAPE_5 = 5;
    public static final int SHAPE_6 = 6;

    public void setShape(int shape) {
        this.shape = shape;
    }

    private int shape = 0;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        paint.setAntiAlias(true);

        // paint that cuts the highlighted shape out of the mask
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        Point winSize = new Point();

        // The mask takes the whole display size so it covers the view wherever the view sits.
        winSize.x = this.getResources().getDisplayMetrics().widthPixels;
        winSize.y = this.getResources().getDisplayMetrics().heightPixels;
        maskBitmap = Bitmap.createBitmap(winSize.x, winSize.y, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // super.onMeasure runs first, and its result is replaced below with the stored sizes.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("onmeasure", widthSize + " " + heightSize);
        Log.e("onmeasure", widthMode + " " + heightMode);

        // A size is taken only from an EXACTLY spec; in other modes the size from an earlier exact
        // pass is reused, and it is 0 if there was none.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The mask is refilled with R.color.transalte on every draw, so a hole from an earlier
        // shape does not persist.
        maskBitmap.eraseColor(getResources().getColor(R.color.transalte));
        int color = getResources().getColor(R.color.transalte);

        maskCanvas.drawColor(color);
        // A rounded rectangle is cut wherever it lies, including at x=0 or y=0.
        if (shape == SHAPE_ROUND_RECT) {
            RectF rectf = new RectF(roundRectLeft, roundRectTop, roundRectLeft + roundRectWidth, roundRectTop + roundRectHeight);
            maskCanvas.drawRoundRect(rectf, 5, 5, clearPaint);
        }
        // A circle is cut only when its centre and radius are all positive.
        if (shape == SHAPE_CIRCLE && circleCenterX > 0 && circleCenterY > 0 && circleRadius > 0)
            maskCanvas.drawCircle(circleCenterX, circleCenterY, circleRadius, clearPaint);

        // The mask is drawn with the plain paint at 0,0 over the image that super.onDraw drew.
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
    }

    /**
     * Builds a highlight overlay over the activity's content view. Call setTarget, setShape,
     * setLayoutRes and setGravity before show(), since show() reads all of them.
     */
    public static class ImageOverlayBuilder {
        private Activity activity;
        private View target;
        private MyImageView imageView;
        private int shape;
        private LinearLayout tipLayout;
        private int layoutRes;
        private int radiusPadding;
        /**
         * Top edge of the highlighted area, set in show() and used to place the tip above it.
         */
        private int contentTop;
        /**
         * Extra gap between the tip's bottom and the highlighted area.
         */
        private int marginOffset;
        private int layoutWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        private int layoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        private RelativeLayout rootLayout;
        private ViewGroup decorView;
        private int gravity;
        private float targetX;
        private float targetY;

        public ImageOverlayBuilder(Activity activity) {
            this.activity = activity;
            decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

            // An existing my_view in the content view is reused, so repeated builders share one
            // overlay; the cast expects that id to belong to a MyImageView.
            View myView = decorView.findViewById(R.id.my_view);
            if (myView == null) {
                imageView = new MyImageView(activity);
                imageView.setId(R.id.my_view);
            } else {
                imageView = (MyImageView) myView;
            }


            // Hiding keeps both views in the view tree; the next show() makes the overlay visible
            // again and adds a new tip.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }
            });

        }

        /**
         * The position is read when this is called, so the target must already be laid out; it is
         * taken relative to the content view.
         */
        public ImageOverlayBuilder setTarget(View target) {
            this.target = target;
            int[] location = new int[2];
            decorView.getLocationInWindow(location);
            int[] targetLocation = new int[2];
            this.target.getLocationInWindow(targetLocation);
            // targetX and targetY are relative to the content view, which holds the overlay.
            targetX = targetLocation[0] - location[0];
            targetY = targetLocation[1] - location[1];
            Log.e("Builder1", location[0] + " " + location[1] + " " + getStatusBarHeight());

            int[] locationInWindow = new int[2];
            this.target.getLocationInWindow(locationInWindow);
            int[] locationOnScreen = new int[2];
            this.target.getLocationOnScreen(locationOnScreen);

            Log.e("target", locationOnScreen[0] + " " + locationOnScreen[1]);
            Log.e("target 2", locationInWindow[0] + " " + locationInWindow[1]);
            Log.e("tag", this.target.getX() + " " + this.target.getY() + " " + this.target.getWidth() + " " + this.target.getHeight());
            return this;
        }

        /**
         * Looks up the platform's status_bar_height dimension by name and returns 0 when no such
         * resource exists.
         */
        public int getStatusBarHeight() {
            int result = 0;
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
            return result;
        }

        public ImageOverlayBuilder setShape(int shape) {
            // The shape is kept here for the geometry in show() and passed to the overlay for
            // onDraw.
            this.shape = shape;
            imageView.setShape(shape);
            return this;
        }

        /**
         * These become the width and height of the inflated tip inside its LinearLayout.
         */
        public ImageOverlayBuilder setSize(int w, int h) {
            layoutWidth = w;
            layoutHeight = h;
            return this;
        }

        public ImageOverlayBuilder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Added to the circle radius only.
         */
        public ImageOverlayBuilder setRadiusPadding(int px) {
            radiusPadding = px;
            return this;
        }

        public ImageOverlayBuilder setMarginOffset(int offset) {
            marginOffset = offset;
            return this;
        }


        public ImageOverlayBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void show() {
            Log.e("show", "s");
            if (shape == SHAPE_CIRCLE) {
                // A target of 80x40 with radiusPadding 10 gives radius 40 + 10 = 50, its centre at
                // targetX + 40, targetY + 20, and contentTop at targetY + 20 - 50 = targetY - 30.
                int radius = Math.max(target.getWidth(), target.getHeight()) / 2;

                radius = radius + radiusPadding;

                imageView.setCircle(targetX + target.getWidth() / 2, targetY + target.getHeight() / 2, radius);

                contentTop = (int) targetY + target.getHeight() / 2 - radius;
            } else if (shape == SHAPE_ROUND_RECT) {
                // The rounded rectangle matches the target's bounds exactly, so the tip is
                // measured from the target's top.
                imageView.setRoundRect(targetX, targetY, target.getWidth(), target.getHeight());
                contentTop = (int) targetY;
            }

            tipLayout = null;
            // A new tip container is made on each call, and the click handler hides this latest
            // one.
            tipLayout = new LinearLayout(imageView.getContext());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
            tipLayout.setOrientation(LinearLayout.VERTICAL);
            // Inflating against tipLayout without attaching gives the root layout params suited to
            // a LinearLayout, and addView then replaces them with linearLayoutParams.
            View rootView = LayoutInflater.from(activity).inflate(layoutRes, tipLayout, false);
            tipLayout.removeAllViews();
            tipLayout.addView(rootView, linearLayoutParams);
            // A measure spec of 0 is UNSPECIFIED, so the tip gets its natural size, which the
            // Gravity.LEFT margins below need.
            rootView.measure(0, 0);

            // The tip container wraps its content and is placed in the content view with these
            // params.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            Log.e("tag 111", rootView.getMeasuredWidth() + " " + rootView.getMeasuredHeight() + " " + rootView.getLayoutParams().height + " " + rootView.getLayoutParams().width);
            switch (gravity) {
                // Only Gravity.LEFT positions the tip, and it uses the tip's measured width and
                // height. Target x 100, width 80, and tip width 200
                // give left 40; contentTop 500, height 120 and offset 10 give top 370.
                case Gravity.LEFT:
                    // places the tip view centred above the highlighted area
                    linearLayoutParams.setMargins((int) targetX + target.getWidth() / 2 - rootView.getMeasuredWidth() / 2, contentTop - rootView.getMeasuredHeight() - marginOffset, 0, 0);
                    break;
                default:
                    break;
            }


            // The overlay is made visible again because a click may have hidden it, and
            // invalidated so the new hole is drawn.
            imageView.setVisibility(View.VISIBLE);
            imageView.invalidate();
            // The overlay is added only when it is not already attached, since adding a view that
            // has a parent throws; a new tip container is added on every call.
            if (imageView.getParent() == null) {
                decorView.addView(imageView);
            }
            decorView.addView(tipLayout, layoutParams);

        }
    }
}
