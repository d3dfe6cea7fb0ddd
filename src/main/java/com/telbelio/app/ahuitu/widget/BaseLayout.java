/*
 * Shows a white status layer, inflated from view_error_layout, that displays either a no-network
 * message with an image or a waiting spinner with text, and hides itself for STATE_NONE.
 * setErrorType switches between these and records the state in errorState, which getErrorState,
 * isNoWifi and isWaiting read. The overridden setVisibility puts errorState back to STATE_NONE
 * whenever the view is set GONE. Clicks on the layer or its image go to the listener from
 * setOnLayoutClickListener only while clickEnabled is true, and setErrorType turns that off in the
 * waiting state. onInit and onWindowAttached are empty methods called at the end of construction
 * and on each attach.
 */
package com.telbelio.app.ahuitu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbelio.app.ahuitu.R;

/**
 * 显示加载失败的界面
 */
public class BaseLayout extends LinearLayout implements View.OnClickListener {

    /**
     * 隐藏
     */
    public static final int STATE_NONE = 0;
    /**
     * 无网络
     */
    public static final int STATE_NO_WIFI = 1;
    /**
     * 等待加载
     */
    public static final int STATE_WAITING = 2;

    public ImageView errorImage;


    private int errorState;
    private TextView errorText;
    private RelativeLayout pageErrorLayout;
    private ProgressBar progressBar;
    private OnClickListener clickListener;
    /**
     * Starts true, so clicks pass through until setErrorType chooses the waiting state.
     */
    private boolean clickEnabled = true;
    private final Context context;
    /**
     * Empty means showNoData uses the error_view_no_data string resource instead.
     */
    private String noDataText = "";

    public BaseLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.view_error_layout,
                null);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        errorText = (TextView) view.findViewById(R.id.tv_error_layout);
        pageErrorLayout = (RelativeLayout) view.findViewById(R.id.pageerrLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.animProgress);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
        // Giving the image its own listener makes it clickable, so it takes the taps on it; it
        // forwards them under the same clickEnabled rule as the layer itself.
        errorImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickEnabled && clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        addView(view);
        onInit(context);
    }

    public void onInit(Context context) {

    }

    /**
     * Same end state as setErrorType(STATE_NONE): hidden, with errorState at STATE_NONE.
     */
    public void reset() {

        errorState = 0;
        setVisibility(GONE);

    }


    public int getErrorState() {
        return errorState;
    }

    public boolean isNoWifi() {

        return errorState == STATE_NO_WIFI;
    }

    public boolean isWaiting() {
        return errorState == STATE_WAITING;
    }


    @Override public void onClick(View view) {
        if (clickEnabled && clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onWindowAttached();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void onWindowAttached() {

    }


    public void setDayNight(boolean isDayMode) {

    }


    public void setErrorMessage(String errorMessage) {
        errorText.setText(errorMessage);
    }

    public void setErrorImag(int imgaId) {
        // An exception from setting the image resource is ignored.
        try {
            errorImage.setImageResource(imgaId);
        } catch (Exception e) {

        }
    }

    public void setErrorType(int i) {
        // Shown first so every branch starts visible; a value other than the three states leaves
        // the layer visible with its content and errorState unchanged.
        setVisibility(VISIBLE);
        switch (i) {
            case STATE_NONE:
                setVisibility(GONE);
                break;

            case STATE_NO_WIFI:
                errorState = STATE_NO_WIFI;
                // Clicks are re-enabled here so a tap on the layer or image reaches the listener
                // again.
                errorText.setText(R.string.str_no_wifi);
                errorImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                clickEnabled = true;
                break;

            case STATE_WAITING:
                errorState = STATE_WAITING;
                progressBar.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.GONE);
                errorText.setText(R.string.str_waiting);
                // While waiting, taps on the layer and the image are not passed on.
                clickEnabled = false;
                break;

        }
    }

    public void setNoDataContent(String noDataContent) {
        noDataText = noDataContent;
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Changes only the text: visibility, image, spinner and errorState stay as they were.
     */
    public void showNoData() {
        if (!noDataText.equals("")) {
            errorText.setText(noDataText);
        } else {
            errorText.setText(R.string.error_view_no_data);
        }
    }

    @Override public void setVisibility(int visibility) {

        // Any path that hides the layer, including reset and STATE_NONE, clears the state here.
        if (visibility == GONE) {
            errorState = STATE_NONE;
        }
        super.setVisibility(visibility);
    }


}
