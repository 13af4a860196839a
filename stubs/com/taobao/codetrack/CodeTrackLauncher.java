// Stand-in for com.taobao.codetrack: the code coverage tracker's launch hook; logs its start
package com.taobao.codetrack;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class CodeTrackLauncher {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("CodeTrackLauncher", "init " + application.getPackageName());
    }
}
