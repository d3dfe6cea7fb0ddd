/*
 * Plain holder that pairs an Intent with an int request code. The no-argument constructor leaves
 * the intent null and the code 0 until the setters fill them.
 */
package com.telbelio.app.ahuitu.util.camera.model;

import android.content.Intent;

public class ActivityRequest {
    private Intent intent;
    private int requestCode;

    public ActivityRequest() {
    }

    public ActivityRequest(Intent requestIntent, int requestCode) {
        this.intent = requestIntent;
        this.requestCode = requestCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
