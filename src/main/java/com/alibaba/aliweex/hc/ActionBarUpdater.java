/*
 * Contract for callers that customize an activity's action bar from configuration.
 */
package com.alibaba.aliweex.hc;

import android.support.v4.app.FragmentActivity;

public interface ActionBarUpdater {

    /**
     * custom action bar
     */
    void updateActionBar(FragmentActivity activity, HCConfig path);
}
