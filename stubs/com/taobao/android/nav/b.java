// Stand-in for the URL router's screen resolver (com.taobao.android.nav, short name b): finds the screen that takes a navigation intent.
package com.taobao.android.nav;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class b {
    public ResolveInfo resolveActivity(PackageManager packageManager, Intent intent, int flags) {
        return packageManager.resolveActivity(intent, flags);
    }
}
