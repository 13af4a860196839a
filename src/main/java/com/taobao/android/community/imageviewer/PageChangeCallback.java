package com.taobao.android.community.imageviewer;

/**
 * Events from PreviewPagerViewContainer. The edge-drag methods return true to handle the drag
 * themselves; false lets the container scroll to the loading page.
 */
public interface PageChangeCallback {
	/*
	 * pageChangedCallback
	 */
	public void onPageSelected(int position);
	/*
	 * viewpager scroll callback
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	/*
	 * viewpager scroll state change callback
	 */
	public void onScrollStateChanged(int state);
	/*
	 * viewpager drag callback
	 */
	public boolean onEdgeDrag();
	/*
	 * view pager drag callback
	 */
	public boolean onFarEdgeDrag();
}
