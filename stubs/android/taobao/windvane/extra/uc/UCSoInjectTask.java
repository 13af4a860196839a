// Stand-in for android.taobao.windvane.extra.uc: the web core (UC) library loader; no native core here, logs its start
package android.taobao.windvane.extra.uc;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class UCSoInjectTask {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("UCSoInjectTask", "init " + application.getPackageName());
    }
}
