/*
 * Receives start, then either the compressed output file or the failure.
 */
package com.telbelio.app.ahuitu.util.compress;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
