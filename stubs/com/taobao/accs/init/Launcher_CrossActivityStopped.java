// Stand-in for com.taobao.accs.init: the push channel (ACCS) hook run when the app goes to the background; logs it
package com.taobao.accs.init;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class Launcher_CrossActivityStopped {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("Launcher_CrossActivityStopped", "init " + application.getPackageName());
    }
}
