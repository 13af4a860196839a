/*
 * Vibrates the device once for the given duration, using 50 ms when the duration is zero or
 * negative.
 */
package app.media;

import android.content.Context;
import android.os.Vibrator;

import com.android.alibaba.ip.runtime.IpChange;

public class VibrationUtils {
    public static transient volatile IpChange $ipChange;

    public static void vibrate(Context context, long durationMs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;J)V", new Object[]{context, new Long(durationMs)});
            return;
        }
        if (durationMs <= 0) {
            durationMs = 50;
        }
        // Looked up through the application context; if no vibrator service comes back, nothing
        // happens.
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService("vibrator");
        if (vibrator != null) {
            vibrator.vibrate(durationMs);
        }
    }
}
