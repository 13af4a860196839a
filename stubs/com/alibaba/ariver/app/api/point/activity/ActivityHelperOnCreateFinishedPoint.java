// Stand-in for the mini-app kernel's extension point (com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint): told when an app's screen has been created, with the app, the screen and its start bundle.
package com.alibaba.ariver.app.api.point.activity;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ActivityHelperOnCreateFinishedPoint extends Extension {
    void onActivityHelperOnCreateFinished(App app, FragmentActivity activity, StartClientBundle bundle);
}
