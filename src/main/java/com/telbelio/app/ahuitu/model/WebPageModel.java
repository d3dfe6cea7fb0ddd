/*
 * Reads the setup of a web page screen from an Intent: the HTML string, title, optional
 * right-button text with its class name, and a flag. parseIntent clears rightButtonEnabled and
 * sets it again only when right text is present, so each call reflects the latest intent for the
 * button.
 */
package com.telbelio.app.ahuitu.model;

import android.content.Intent;

/**
 * for load webpage
 */
public class WebPageModel extends BaseModel {

	private static final String KEY_HTML_STRING = "htmlstring";
	private static final String KEY_RIGHT_TEXT = "righttxt";
	private static final String KEY_TITLE = "ttitle";

	private String html;
	private String title;
	private String rightText;

	private boolean rightButtonEnabled;

	private String className;
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		// The reset comes before the reads, so a later intent with no right text turns the button
		// off; a null intent leaves the other fields as they were.
		this.rightButtonEnabled = false;
		if (null != intent) {
			this.html = intent.getStringExtra(KEY_HTML_STRING);
			this.title = intent.getStringExtra(KEY_TITLE);
			this.rightText = intent.getStringExtra(KEY_RIGHT_TEXT);
			// This extra uses a literal key instead of one of the constants above.
			this.flag = intent.getStringExtra("flag");
			if (null != rightText) {
				// classname is read only when right text exists; otherwise className keeps its
				// earlier value.
				this.className = intent.getStringExtra("classname");
				rightButtonEnabled = true;
			}
		}
	}

	// getter setter
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isRightButtonEnabled() {
		return rightButtonEnabled;
	}

	public void setRightButtonEnabled(boolean rightButtonEnabled) {
		this.rightButtonEnabled = rightButtonEnabled;
	}
}
