/*
 * Plain holder for a named group of MediaInfo items; this class does not derive count from
 * imageList.
 */
package com.telbelio.app.ahuitu.bean;

import java.util.ArrayList;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public ArrayList<MediaInfo> imageList;
    public long bucketid;
}
