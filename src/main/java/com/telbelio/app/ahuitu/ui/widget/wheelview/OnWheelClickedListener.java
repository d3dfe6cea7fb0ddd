package com.telbelio.app.ahuitu.ui.widget.wheelview;

/**
 * On wheel item clicked listener
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel - the wheel view
     * @param itemIndex - the index of clicked item
     */
    public void onItemClicked(WheelView wheel, int itemIndex);
}
