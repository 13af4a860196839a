package tb;

import com.taobao.tao.Globals;

/**
 * The text of a mini-app error message, from the app's string resources.
 */
public class ErrorMessageUtils {

    public static String getString(int resId) {
        return Globals.getApplication().getString(resId);
    }
}
