/*
 * Stand-in for the Megvii Face++ ID card scan screen (not served by any registry). Without a
 * licence no card can be scanned, so it finishes at once with RESULT_CANCELED.
 */
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
