package com.telbelio.app.ahuitu.ui.hcontrol.pullToRefresh;

/**
 * Contract for a loading header or footer. The owning list reports pull progress through onPull
 * and switches the label with setState.
 */
public interface ILoadingLayout {

	/**
	 * NONE and PULL_TO_REFRESH show the same default text. Use REFRESHING rather than the
	 * deprecated LOADING.
	 */
	public enum State {

		/**
		 * Showing default pull string: Pull Up To Load More
		 */
		NONE,

		/**
		 * Reset State, Use setRefreshingLabel, setPullLabel
		 * setReleaseLabel
		 */
		RESET,

		/**
		 * Showing default pull string: Pull Up To Load More
		 */
		PULL_TO_REFRESH,

		/**
		 * Showing default release string: Release To Load More
		 */
		RELEASE_TO_REFRESH,

		/**
		 * Showing default refreshing string: Loading...
		 */
		REFRESHING,

		/**
		 * @deprecated
		 * See {@link #REFRESHING}.
		 */
		@Deprecated
		LOADING,

		/**
		 * NO MORE DATA TO LOAD MORE
		 */
		NO_MORE_DATA;
	}

	/**
	 * Get content size of Footer
	 *
	 * @return Footer's content height, unit: px
	 */
	public int getContentSize();

	/**
	 *
	 * @return LoadingLayout's current state
	 */
	public State getState();

	/**
	 * Callbakc API for when the scroll position changes. Use this to adjust the
	 * UI.
	 *
	 * @param scrollOffsetRatio
	 *            : Value between 0 - 1. This is the ratio of the Y scroll
	 *            offset, compared to the Y offset required to begin refreshing.
	 *            When it just begins to be scrolled, the value is 0, and when
	 *            just begin refreshing, the value is 1.
	 */
	public void onPull(float scrollOffsetRatio);

	/**
	 * Change state to NODATA or reset
	 * @param state
	 */
	public void setState(State state);

}
