/*
 * Initializes WorkManager with a default configuration, then registers the app's work through
 * WorkTasks.init, logging the start and the end.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.taobao.tao.log.TLog;

/**
 * @Description workmanager 初始化
 */
public class WorkManagerInitializer {

    public static void init(Context context) {
        TLog.loge("IHomeWorkManager", "init start");
        Log.e("IHomeWorkManager", "init start");
        try {
            Configuration config = new Configuration.Builder().build();
            WorkManager.initialize(context, config);
            WorkTasks.init();
            TLog.loge("IHomeWorkManager", "init end");
            Log.e("IHomeWorkManager", "init end");
        } catch (Throwable throwable) {
            TLog.loge("IHomeWorkManager", "init error:" + throwable.getMessage());
        }
    }
}
