/*
 * Wraps an ArrayList of MediaInfo that may begin with a null slot when placeholder mode is on, and
 * getCount leaves that slot out.
 */
package com.telbelio.app.ahuitu.model;

import com.telbelio.app.ahuitu.model.bean.MediaInfo;

import java.util.ArrayList;

/**
 * A list of media items, optionally starting with a null placeholder entry.
 */

public class MediaList {

	private ArrayList<MediaInfo> mediaList = new ArrayList<MediaInfo>();

	private boolean placeholderEnabled = false;

	/**name*/
	public  String name;
	/**path*/
	public String path;

	/**
	 * This constructor leaves placeholderEnabled false, so the list starts empty.
	 */
	public MediaList(String name, String path) {
		this.path = path;
		this.name = name;
	}

	public MediaList(boolean placeholderEnabled) {
		 this.placeholderEnabled = placeholderEnabled;
		if (placeholderEnabled) {
			// The null goes in once, here, so it stays at index 0 and real items start at index 1,
			// because add() only appends.
			mediaList.add(null);
		}
	}

	public boolean isPlaceholderEnabled() {
		return placeholderEnabled;
	}

	public void add(MediaInfo i) {
		mediaList.add(i);
	}

	public ArrayList<MediaInfo> getMediaList() {
		return mediaList;
	}

	public int getCount() {
		// Example: placeholder on and two items added gives size 3 and count 2.
		return placeholderEnabled ? (mediaList.size() - 1) : mediaList.size();
	}

}
