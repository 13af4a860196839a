package tb;

import android.app.Application;

import com.taobao.homeai.AppPackageInfo;
import com.taobao.tao.Globals;

/**
 * The running application and its ttid, for the location modules' work off any screen.
 */
public class GlobalContext {

    public static Application getContext() {
        return Globals.getApplication();
    }

    public static String getTtid() {
        return AppPackageInfo.getTtid();
    }
}
