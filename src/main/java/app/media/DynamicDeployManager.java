package app.media;

import android.content.Context;
import android.util.Log;

/**
 * Deploys the bundle patch a scanned code names (its target version and download url). The
 * bundle installer that applies a patch is in no file, so a request is logged.
 */
public class DynamicDeployManager {
    private static DynamicDeployManager instance;

    public static synchronized DynamicDeployManager getInstance(Context context) {
        if (instance == null) {
            instance = new DynamicDeployManager();
        }
        return instance;
    }

    public void triggerDynamicDeployment(String targetVersion, String url) {
        Log.i("DynamicDeployManager", "deployment of " + targetVersion + " from " + url + " asked for");
    }
}
