// Stand-in for anetwork.channel.http: the network SDK's setup; no network stack is built, logs its start
package anetwork.channel.http;

import android.app.Application;
import android.util.Log;
import java.util.HashMap;

public class NetworkSdkSetting {

    public static void init(Application application, HashMap<String, Object> params) {
        Log.d("NetworkSdkSetting", "init " + application.getPackageName());
    }
}
