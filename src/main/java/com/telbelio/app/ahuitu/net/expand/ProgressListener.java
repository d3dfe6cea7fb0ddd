/*
 * Callbacks for the start of a task and its progress value p.
 */
package com.telbelio.app.ahuitu.net.expand;

public interface ProgressListener {
    void onStart();

    void onProgress(int p);
}
