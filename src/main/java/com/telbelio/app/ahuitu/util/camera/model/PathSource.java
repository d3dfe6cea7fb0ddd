/*
 * Serializable holder for a single path string that can stand in as a CameraBase. It is created
 * from a plain path or from a Uri.
 */
package com.telbelio.app.ahuitu.util.camera.model;

import android.net.Uri;

import com.telbelio.app.ahuitu.util.photo.CameraBase;

import java.io.Serializable;

public class PathSource implements CameraBase,Serializable{
    private String path;

    public static PathSource ofPath(String path){
        return new PathSource(path);
    }

    public static PathSource ofUri(Uri uri){
        return new PathSource(uri);
    }

    private PathSource(String path) {
        this.path = path;
    }

    private PathSource(Uri uri) {
        // Keeps only the Uri's path component; the scheme, authority and query are dropped.
        this.path = uri.getPath();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
