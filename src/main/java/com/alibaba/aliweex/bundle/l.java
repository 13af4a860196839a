package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.view.View;

/**
 * The Weex page fragment's parts a page screen may give it (short name l); c makes the progress
 * bar shown while the page loads, and shows or hides it.
 */
public interface l {

    interface c {
        View a(Context context);

        void a(boolean show);
    }
}
