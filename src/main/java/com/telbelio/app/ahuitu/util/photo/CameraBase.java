/*
 * Empty marker type used for results given to CameraCallback.Listener.
 */
package com.telbelio.app.ahuitu.util.photo;

public interface CameraBase {


}
