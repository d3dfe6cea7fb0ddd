/*
 * Stand-in for the fir.im SDK (not served by any registry): crash reporting and update checks
 * against fir.im. Nothing is reported or checked here.
 */
package im.fir.sdk;

import android.content.Context;

public class FIR {

    public static void init(Context context) {
    }
}
