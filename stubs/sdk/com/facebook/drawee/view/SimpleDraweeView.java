/*
 * Stand-in for Fresco's SimpleDraweeView (Fresco 1.13.0 needs Fresco.initialize and its native
 * libraries, which the app never calls and which do not load under Robolectric). An ImageView that
 * shows the picture at a URI: local ones at once, http(s) ones read on a worker thread. No cache.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

import java.io.InputStream;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    private DraweeController mController;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeController getController() {
        return mController;
    }

    public void setController(DraweeController controller) {
        mController = controller;
        load(controller == null ? null : controller.getUri());
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(uri == null ? null : new DraweeController(uri));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mController = null;
        super.setImageBitmap(bm);
    }

    private void load(final Uri uri) {
        if (uri == null) {
            super.setImageBitmap(null);
            return;
        }
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            super.setImageBitmap(decode(uri));
            return;
        }
        final DraweeController controller = mController;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = decode(uri);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && mController == controller) {
                            SimpleDraweeView.super.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = uri.getScheme() != null && uri.getScheme().startsWith("http")
                ? new URL(uri.toString()).openStream()
                : getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null; // nothing shown, as when Fresco's request fails
        }
    }
}
