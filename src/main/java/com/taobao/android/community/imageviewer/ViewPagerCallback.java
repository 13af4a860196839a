package com.taobao.android.community.imageviewer;

/**
 * Told of the preview pager's paging (short name a): a page scrolled or selected, a change of the
 * scroll state, and a drag onto the trailing loading page, which it may refuse (false keeps the
 * pager on the last content page).
 */
public interface ViewPagerCallback {

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** A drag far onto the loading page; false refuses it. */
    boolean onOverScrollToLoadingView();

    /** A drag onto the loading page; false refuses it. */
    boolean onScrollToLoadingView();

    void onPageScrollStateChanged(int state);
}
