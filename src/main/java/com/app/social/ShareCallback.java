/*
 * Callbacks a caller supplies to ShareHelper to hear how a share ends.
 */
package com.app.social;

public interface ShareCallback {
    public void onStart();
    public void onResult();
    public void onError();
    public void onCancel();
}
