/*
 * Callbacks a launch step receives: one at attach time with a context, and one at launch.
 */
package com.taobao.android.launcher.bootstrap;

import android.content.Context;

public interface LaunchStep {

    void onAttach(Context context);

    void onLaunch();

}
