package com.taobao.pha.core.tabbar;

import android.support.v4.app.Fragment;

/**
 * The PHA tab bar's fragment, which holds a tab page fragment for each tab: it is seen when it is
 * shown, meant to be seen, and so is each fragment it sits in.
 */
public class TabFragment extends Fragment {
    public boolean isVisibleWithParent() {
        Fragment parent = getParentFragment();
        if (parent instanceof TabFragment && !((TabFragment) parent).isVisibleWithParent()) {
            return false;
        }
        return isVisible() && getUserVisibleHint();
    }
}
