/*
 * Builds a title bar in code from XML attributes in the two-argument constructor. It adds a
 * centered title (text, or an image when the title attribute is empty), an optional icon and/or
 * text on each side inside LinearLayout containers that take clicks, and a one-pixel divider at
 * the bottom. Children are added in a fixed order, so in the FrameLayout later children draw over
 * earlier ones. Getters return the created views, which stay null when their attribute is absent.
 * setMyListener attaches handlers to whichever side containers exist. onMeasure takes its own size
 * from the parent's measure specs.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * 标题栏：居中标题（文字或图片），左右两侧可选图标或文字，底部带分割线
 */
public class TitleView extends FrameLayout {

    private String rightText;
    private String leftText;
    private String titleText;

    /**
     * Paddings come from parseDimension, which drops the unit and uses the number directly as
     * pixels: "8dp" becomes 8 px.
     */
    private int leftPadding;
    private int rightPadding;  //用于设置 图片和文字左右的padding值
    private int backgroundResId;
    private int textColor;
    private int leftTextColor;
    private int rightTextColor;
    /**
     * Size in pixels from a fixed dimen resource; it is applied with COMPLEX_UNIT_PX so it is not
     * scaled a second time.
     */
    private float textSize;
    private int rightIconResId;
    private int leftIconResId;

    private Paint paint;
    private LinearLayout rightContainer, leftContainer;
    private TextView rightTextView, leftTextView;
    private TextView titleTextView;
    private ImageView rightIconView, leftIconView;

    private ImageView titleImageView;

    /**
     * Null when the title attribute was empty and setTitle has not been called, because the
     * constructor then builds an image title instead.
     */
    public TextView getTitle_tv() {
        return titleTextView;
    }

    public ImageView getTitle_iv() {
        return titleImageView;
    }

    private int measuredWidth;
    private int measuredHeight;

    /**
     * Reads no attributes and adds no children, so every view field stays null. If setTitle is
     * called, it creates its text view with textColor and textSize still at 0.
     */
    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Rounds to the nearest pixel for positive values: 15 sp at scaledDensity 1.5 gives 22.5 + 0.5
     * = 23.
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    //设置title
    public void setTitle(String title) {

        // Creates the text view lazily when the constructor built an image title instead. The
        // image view is not removed.
        if (titleTextView == null) {
            FrameLayout.LayoutParams tihfm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tihfm.gravity = Gravity.CENTER;
            titleTextView = new TextView(getContext());
            titleTextView.setTextColor(textColor);
            titleTextView.setLayoutParams(tihfm);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleTextView.setText(title);
            titleTextView.setBackgroundResource(backgroundResId);
            addView(titleTextView);
        }
        // Needed for the case where the text view already exists and the block above was skipped.
        titleTextView.setText(title);
        invalidate();
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled in finally, so it is released even if parsing throws.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
        try {
            // If any line here throws, for example parseDimension on a one-character string, the
            // catch logs it. Every field after that line keeps its default of 0 or null, including
            // textColor.
            rightPadding = (int) parseDimension(ta.getString(R.styleable.TitleView_titleview_k_rightpadding));
            rightText = ta.getString(R.styleable.TitleView_titleview_c_righttext);
            leftText = ta.getString(R.styleable.TitleView_titleview_b_lefttext);
            leftPadding = (int) parseDimension(ta.getString(R.styleable.TitleView_titleview_m_leftpadding));
            leftIconResId = ta.getResourceId(R.styleable.TitleView_titleview_e_lefticon, 0);
            rightIconResId = ta.getResourceId(R.styleable.TitleView_titleview_f_righticon, 0);
            backgroundResId = ta.getResourceId(R.styleable.TitleView_titleview_a_background, 0);
            titleText = ta.getString(R.styleable.TitleView_titleview_d_title);
            // textColor is read first because the left and right colors use it as their default,
            // which is black when no color is given.
            textColor = ta.getColor(R.styleable.TitleView_titleview_g_textcolor, Color.BLACK);
            leftTextColor = ta.getColor(R.styleable.TitleView_titleview_h_lefttextcolor, textColor);
            rightTextColor = ta.getColor(R.styleable.TitleView_titleview_i_righttextcolor, textColor);
            // The title size comes from a fixed dimen, not from an attribute, so it cannot be set
            // in XML.
            textSize = getContext().getResources().getDimension(R.dimen.dimen_30_dip);
        } catch (Exception e) {
            LogUtil.log("texte", e.getMessage());
        } finally {

            ta.recycle();
        }
        LogUtil.log("title", titleText + "tilte" + textSize);
        // An empty title gives a square image sized by dimen_60_dip, showing backgroundResId as
        // its image. The text title below uses the same id as its background instead.
        if (TextUtils.isEmpty(titleText)) {
            titleImageView = new ImageView(getContext());
            int phontH = (int) getResources().getDimension(R.dimen.dimen_60_dip);
            FrameLayout.LayoutParams fm = new FrameLayout.LayoutParams(phontH, phontH);
            fm.gravity = Gravity.CENTER;
            titleImageView.setLayoutParams(fm);
            titleImageView.setImageResource(backgroundResId);
            addView(titleImageView);
        } else {
            FrameLayout.LayoutParams tihfm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tihfm.gravity = Gravity.CENTER;
            titleTextView = new TextView(getContext());
            titleTextView.setTextColor(textColor);
            titleTextView.setLayoutParams(tihfm);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleTextView.setText(titleText);
            titleTextView.setBackgroundResource(backgroundResId);
            addView(titleTextView);
        }

        LogUtil.log("right", rightIconResId + " ");
        // The icon gets twice the padding on its left: rightPadding 10 gives 20 px left and 10 px
        // right.
        if (rightIconResId != 0) {
            initRightContainer();
            rightIconView = new ImageView(getContext());
            rightIconView.setPadding(rightPadding * 2, 0, rightPadding, 0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightIconView.setLayoutParams(lp);
            rightIconView.setImageResource(rightIconResId);
            rightContainer.addView(rightIconView);
            addView(rightContainer);
        }

        if (leftIconResId != 0) {
            initLeftContainer();
            leftIconView = new ImageView(getContext());
            leftIconView.setPadding(leftPadding, 0, leftPadding * 2, 0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.LEFT;
            leftIconView.setLayoutParams(lp);
            leftIconView.setImageResource(leftIconResId);
            leftContainer.addView(leftIconView);
            addView(leftContainer);
        }
        // initRightContainer makes a new container. When an icon was also set, the text goes into
        // a second container, and only this newer one stays in rightContainer, the field
        // setMyListener uses.
        if (!TextUtils.isEmpty(rightText)) {
            initRightContainer();
            rightTextView = new TextView(getContext());
            rightTextView.setPadding(rightPadding * 2, 0, rightPadding, 0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightTextView.setLayoutParams(lp);
            rightTextView.setText(rightText);
            rightTextView.setTextColor(rightTextColor);
            rightContainer.addView(rightTextView);
            addView(rightContainer);
        }

        // As on the right, a left icon and left text each get their own container, and
        // leftContainer ends up pointing at the text's container.
        if (!TextUtils.isEmpty(leftText)) {
            initLeftContainer();
            leftTextView = new TextView(getContext());
            leftTextView.setPadding(leftPadding, 0, leftPadding * 2, 0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            leftTextView.setLayoutParams(lp);
            leftTextView.setText(leftText);
            leftTextView.setTextColor(leftTextColor);
            leftContainer.addView(leftTextView);
            addView(leftContainer);
        }
        // The divider is 1 px tall and added last, so it draws over other children along the
        // bottom edge.
        View view = new View(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.BOTTOM;
        view.setLayoutParams(lp);
        view.setBackgroundColor(getResources().getColor(R.color.diviler));
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * The container fills the bar's height against the right edge and centers its children, so the
     * whole strip takes the click.
     */
    private void initRightContainer() {
        rightContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT;
        rightContainer.setLayoutParams(lp);
        rightContainer.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * No layout gravity is set, so the FrameLayout places the container at its default top-left.
     */
    private void initLeftContainer() {
        leftContainer = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftContainer.setLayoutParams(lp);
        leftContainer.setGravity(Gravity.CENTER);
    }

    // 去掉末尾两个字符的单位（如 "dp"）后解析数值
    public float parseDimension(String value) {
        if (value == null || value.length() == 0) return 0;
        return Float.valueOf(value.substring(0, value.length() - 2));
    }

    public ImageView getIvRight() {
        return rightIconView;
    }

    public ImageView getIvLeft() {
        return leftIconView;
    }

    /**
     * Affects only the right text view. It throws NullPointerException if the right text attribute
     * was empty, because rightTextView is then null.
     */
    public void setRightVisible(int i) {
        this.rightTextView.setVisibility(i);
    }

    /**
     * A null listener changes nothing and keeps any earlier handlers. A side without a container
     * gets no handler.
     */
    public void setMyListener(final OnTitleClickListener listener) {
        if (listener != null) {
            if (rightContainer != null) {
                rightContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRightClick();
                    }
                });
            }
            if (leftContainer != null) {
                leftContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLeftClick();
                    }
                });
            }

        }
    }


    public interface OnTitleClickListener {
        void onRightClick();

        void onLeftClick();
    }

    /**
     * 第三代界面用的标题监听：左侧（返回）点击交给 onBackClick，不覆写的方法什么也不做
     */
    public static abstract class TitleListener implements OnTitleClickListener {
        @Override
        public void onRightClick() {
        }

        @Override
        public void onLeftClick() {
            // Left (back) clicks go to onBackClick, so subclasses override that hook instead of
            // onLeftClick.
            onBackClick();
        }

        public void onBackClick() {
        }
    }

    /**
     * Children are measured with the bar's own specs. The bar then takes the spec sizes in every
     * mode, so with AT_MOST, as for wrap_content, it fills the space offered: an AT_MOST 1080
     * width gives 1080. The EXACTLY checks assign the same values again.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int withSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);//丈量每个子View的大小
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.log("mesure",withSpecMode+" "+heightSpecMode);
        if (withSpecMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
