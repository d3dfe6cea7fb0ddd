/*
 * Stand-in for the Megvii Face++ ID card helpers (not served by any registry): shows a message.
 */
package com.megvii.idcardlib.util;

import android.content.Context;
import android.widget.Toast;

public class Util {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
