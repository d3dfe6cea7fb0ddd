package com.telbelio.app.ahuitu.ui.widget.wheelview;

/**
 * Interface for listener that will be invoked when wheel changed.
 */
public interface OnWheelChangedListener {
	
	/**
	 * Callback invoked when wheel changed old and new values
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value
	 * @param newValue the new value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
