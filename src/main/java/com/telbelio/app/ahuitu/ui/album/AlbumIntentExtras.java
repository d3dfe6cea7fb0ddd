/*
 * Intent extra keys for the album screens; PreviewActivity reads the position and max count, and
 * returns the selection to AlbumActivity under SELECTED_IMAGES_EXTRA.
 */
package com.telbelio.app.ahuitu.ui.album;

import com.telbelio.app.ahuitu.base.ApiHelper;

public class AlbumIntentExtras extends ApiHelper {
    public static final String PREVIEW_IMAGES_EXTRA = "EXTRA_PREVIEW_IMAGES";
    public static final String SELECTED_IMAGES_EXTRA = "EXTRA_SELECTED_IMAGES";
    public static final String MAX_CHOOSE_COUNT_EXTRA = "EXTRA_MAX_CHOOSE_COUNT";
    public static final String CURRENT_POSITION_EXTRA = "EXTRA_CURRENT_POSITION";
}
