// Stand-in for com.taobao.homeai.dovecontainer.utils.ClickUtils, a class that the first commit uses and holds in no file of its package, written from its callers: Tells a repeated click on the same view apart: the view keeps the time of its last click.
package com.taobao.homeai.dovecontainer.utils;

import android.view.View;

import com.taobao.homeai.R;

/**
 * Tells a repeated click on the same view apart: the view keeps the time of its last click.
 */
public class ClickUtils {

    /** True when the view was clicked less than interval ms ago; the click is recorded either way. */
    public static boolean isFastClick(View view, long interval) {
        long now = System.currentTimeMillis();
        Object last = view.getTag(R.id.dove_last_click_time);
        view.setTag(R.id.dove_last_click_time, now);
        return last instanceof Long && now - (Long) last < interval;
    }
}
