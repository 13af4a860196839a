package app.media;

import android.content.Context;
import android.util.Log;

/**
 * Deploys the bundle patch a scanned code names (its target version and download url), or
 * downloads a bundle to install. The bundle installer is in no file, so a request is logged.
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

    public void triggerBundleDownload(String url) {
        Log.i("DynamicDeployManager", "bundle download from " + url + " asked for");
    }
}
