/*
 * Holds process-wide static state: the Application that PrefsHolder and ProcessInfo read, a
 * Handler, a log tag and an hours-to-milliseconds helper.
 */
package app.core;

import android.app.Application;
import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

public class EvaluatorConfig {

    public transient static volatile IpChange $ipChange;

    public static Application application;
    public static Handler handler;

    public static final String TAG = "DeviceEvaluator";

    public static long hoursToMillis(long hours) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            return((Number)ipChange.ipc$dispatch("a.(J)J",new Object[]{new Long(hours)})).longValue();
        }
        // For example, 2 hours gives 7,200,000 ms.
        return hours * 60 * 60 * 1000;
    }

}
