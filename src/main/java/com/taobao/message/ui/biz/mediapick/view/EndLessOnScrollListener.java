package com.taobao.message.ui.biz.mediapick.view;

import android.widget.AbsListView;

/**
 * AbsListView OnScrollListener Implementation.
 *
 */
public abstract class EndLessOnScrollListener implements AbsListView.OnScrollListener {
	// The current page
	private int currentPage = 0;
	// The total number of items in the dataset after the last load
	private int previousTotal = 0;
	// True if we are still waiting for the last set of data to load.
	private boolean loading = true;
	// The minimum amount of items to have below your current scroll position
	// before loading more.
	private int preloadItemCount = 18;

	public EndLessOnScrollListener() {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Starts true, so nothing loads until the list first grows past previousTotal.
		if (loading) {
			if (totalItemCount > previousTotal) {
				loading = false;
				previousTotal = totalItemCount;
			}
		}
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + preloadItemCount)) {
			currentPage++;
			onLoadMore(currentPage);
			loading = true;
		}
	}

	// Defines the process for actually loading more data based on page
	public abstract void onLoadMore(int page);

	/**
	 * Call when the list is replaced, or an old previousTotal blocks loading.
	 */
	public void reset() {
		loading = true;
		previousTotal = 0;
		currentPage = 0;
	}
}
