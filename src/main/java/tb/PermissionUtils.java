package tb;

import android.content.Context;

/**
 * Asks for runtime permissions on behalf of a module that has no permission flow of its own; the
 * host app hands one in (the collaboration plugin's is PluginRegisterService's).
 */
public abstract class PermissionUtils {

    /** Asks for the permissions, showing the rationale, then runs the granted or the denied action. */
    public abstract void a(Context context, String[] permissions, String rationale, Runnable grantedAction, Runnable deniedAction);

    /** The same request under the name the collaboration plugin calls it by. */
    public void requestPermissions(Context context, String[] permissions, String rationale, Runnable grantedAction, Runnable deniedAction) {
        a(context, permissions, rationale, grantedAction, deniedAction);
    }
}
