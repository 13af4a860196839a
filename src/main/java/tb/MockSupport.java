package tb;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.taobao.tao.Globals;

/**
 * Whether the location mock may be used: only in a debuggable build of the app.
 */
public class MockSupport {

    public static boolean isSupported() {
        Application app = Globals.getApplication();
        ApplicationInfo info = app == null ? null : app.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
