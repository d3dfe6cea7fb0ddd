/*
 * Stand-in for Fresco's DraweeController: here just the picture a SimpleDraweeView is to show.
 */
package com.facebook.drawee.interfaces;

import android.net.Uri;

public class DraweeController {

    private final Uri mUri;

    public DraweeController(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
