/*
 * Converts between dp, sp and pixels using the display metrics of either the global application
 * context or a passed-in context. The dp conversions scale densityDpi against the 160 dpi
 * baseline, while the sp conversions use scaledDensity, so they also follow the user's font scale.
 * getScreenWidthDp combines ScreenUtil's pixel width with a context's density.
 */
package com.telbelio.app.ahuitu.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.telbelio.app.ahuitu.GlobalParam;

public class DisplayUtil {

    /**
     * dp转换成px
     */
    public static float dpToPx(float dp) {
        DisplayMetrics metrics = GlobalParam.getAppContext()
                .getResources()
                .getDisplayMetrics();
        // Adds 0.5 but returns a float without truncating, so the result sits half a pixel above
        // the exact value: 10dp at 480dpi gives 480*10/160+0.5 = 30.5.
        return metrics.densityDpi * dp / DisplayMetrics.DENSITY_DEFAULT + 0.5f;
    }

    public static float dpToPx(float dp, Context activity) {
        DisplayMetrics metrics = activity
                .getResources()
                .getDisplayMetrics();
        return metrics.densityDpi * dp / DisplayMetrics.DENSITY_DEFAULT + 0.5f;
    }

    /**
     * px转换成dp
     */
    public static float pxToDp(float px) {
        // This is the inverse of the dpToPx scaling, so 30px at 480dpi returns
        // 10.
        DisplayMetrics metrics = GlobalParam.getAppContext()
                .getResources()
                .getDisplayMetrics();
        return px * DisplayMetrics.DENSITY_DEFAULT / metrics.densityDpi;
    }

    /**
     * px转换成dp
     */
    public static float pxToDp(float px, Context activity) {
        DisplayMetrics metrics = activity
                .getResources()
                .getDisplayMetrics();
        return px * DisplayMetrics.DENSITY_DEFAULT / metrics.densityDpi;
    }

    /**
     * sp转px
     */
    public static int spToPx(float sp) {
        // Falls back to the system resources when the global context is not set yet, so this still
        // returns a value before it is initialized.
        Resources resources = GlobalParam.getAppContext() == null ? Resources.getSystem() :
                GlobalParam.getAppContext().getResources();
        // Rounds to the nearest pixel: 14sp at scaledDensity 3.0 gives 42 + 0.5 = 42.5, truncated
        // to 42.
        return (int) (resources.getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    /**
     * sp转px
     */
    public static int spToPx(float sp, Context activity) {
        Resources resources = activity == null ? Resources.getSystem() :
                activity.getResources();
        return (int) (resources.getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    /**
     * px转sp
     */
    public static  int pxToSp(float pxValue) {
        // Unlike spToPx there is no null fallback here, so the global context must be set. 42px at
        // scaledDensity 3.0 gives 14.5, truncated to 14.
        return  (int) (pxValue /GlobalParam.getAppContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * px转sp
     */
    public static int pxToSp(float pxValue, Context context) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidthDp(Context ctx) {
        // The pixel width comes from the global context while the density comes from ctx; 1080px
        // at density 3.0 gives 360, truncated toward zero.
        return (int) (1.0f * ScreenUtil.getScreenWidth() / ctx.getResources().getDisplayMetrics().density);
    }
}
