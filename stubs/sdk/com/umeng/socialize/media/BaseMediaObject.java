/*
 * Stand-in for the Umeng U-Share SDK (not served by any registry): the common type of the media
 * ShareAction.withMedia takes (UMImage, UMWeb).
 */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
}
