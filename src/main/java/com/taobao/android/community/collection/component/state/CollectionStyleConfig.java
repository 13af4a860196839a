package com.taobao.android.community.collection.component.state;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * The collect button's look: its icon size, and the icon (a url or, without one, a drawable) for
 * each state.
 */
public class CollectionStyleConfig {
    public static transient volatile IpChange $ipChange;
    public int iconWidth;
    public int iconHeight;
    public String normalIconUrl;
    public String selectedIconUrl;
    public int normalIconRes;
    public int selectedIconRes;
    public int unselectedIconRes;
}
