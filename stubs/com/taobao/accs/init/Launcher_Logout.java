// Stand-in for com.taobao.accs.init: the push channel (ACCS) hook run after logout; logs it
package com.taobao.accs.init;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class Launcher_Logout {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("Launcher_Logout", "init " + application.getPackageName());
    }
}
