/*
 * Counts down a fixed number of activity results. Each onResult call made while remaining is above
 * zero uses up one, and if that call carries RESULT_OK (-1) for request code 2001 with a non-null
 * intent, the activity is given that intent as its own result and finished. Once remaining reaches
 * zero, the inherited handled flag is set.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ResultCountdownHandler extends BaseResultHandler {
    public static transient volatile IpChange $ipChange;
    private int remaining;

    /**
     * A count of zero or less means the first call only sets handled and passes nothing back.
     */
    public ResultCountdownHandler(int count) {
        this.remaining = count;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent intent, Activity activity) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(IILandroid/content/Intent;Landroid/app/Activity;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent, activity});
            return;
        }
        // Example: with count 2, a non-matching call leaves remaining at 1 and handled false, and
        // the next call brings it to 0 and sets handled. Later calls skip this block, so even
        // matching results are no longer passed back.
        if (this.remaining > 0) {
            this.remaining--;
            if (activity != null && resultCode == -1 && requestCode == 2001 && intent != null) {
                activity.setResult(-1, intent);
                activity.finish();
                if (this.remaining <= 0) {
                    this.handled = true;
                    return;
                }
                return;
            }
        }
        if (this.remaining <= 0) {
            this.handled = true;
        }
    }

    // Hot-patch hook; no super calls are routed here, so any lookup fails
    public static Object ipc$super(ResultCountdownHandler obj, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "tb/ffz"));
    }
}
