/*
 * Declares three native string methods, backed by a library loaded once when the class
 * initializes.
 */
package com.telbelio.app.ahuitu.util.jni;

public class NativeUtill {
    static {
        // Runs on the first use of the class, before any native method can resolve.
        System.loadLibrary("telbelioLib");
    }
    public static native String changeSpace(String base64Str);

    public static native String aviodSpace(String base64Str);
    public static native String encryLogin(String base[]);
}
