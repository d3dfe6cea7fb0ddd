/*
 * Stand-in for the Megvii Face++ liveness screen (not served by any registry). Without a licence
 * no liveness check can run, so it finishes at once with RESULT_CANCELED.
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
