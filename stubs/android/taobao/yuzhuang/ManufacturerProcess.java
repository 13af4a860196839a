// Stand-in for android.taobao.yuzhuang: the preinstall (manufacturer channel) SDK's launch hook; logs its start
package android.taobao.yuzhuang;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class ManufacturerProcess {

    public void init(Application application, HashMap<String, Object> params) {
        Log.d("ManufacturerProcess", "init " + application.getPackageName());
    }
}
