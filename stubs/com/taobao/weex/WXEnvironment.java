// Stand-in for the Weex engine's environment (com.taobao.weex.WXEnvironment): the Application the engine was started in (sApplication, set by the engine's launch hook).
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    public static Application sApplication;
}
