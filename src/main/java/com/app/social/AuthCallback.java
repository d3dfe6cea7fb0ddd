/*
 * Callbacks a caller supplies to AuthHelper to hear how authorization goes.
 */
package com.app.social;

public interface AuthCallback {
    public void onAuthStart();
    public void onComplete();
    public void onError();
    public void onCancel();
}
