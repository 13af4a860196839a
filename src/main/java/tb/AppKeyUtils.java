package tb;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;

/**
 * The key an app's snapshots are kept under within its version: the "snapshotKey" it was started
 * with.
 */
public class AppKeyUtils {

    public static boolean hasSnapshotKey(App app) {
        return !TextUtils.isEmpty(getSnapshotKey(app));
    }

    public static String getSnapshotKey(App app) {
        return BundleUtils.getString(app.getStartParams(), "snapshotKey");
    }
}
