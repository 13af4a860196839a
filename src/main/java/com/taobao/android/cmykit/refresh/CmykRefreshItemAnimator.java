package com.taobao.android.cmykit.refresh;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The item animator of the feed's lists: items are added, moved and removed with the default
 * animations, but a refreshed item is not cross-faded, so a refresh does not flash the items it
 * rebinds.
 */
public class CmykRefreshItemAnimator extends DefaultItemAnimator {
    public CmykRefreshItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
