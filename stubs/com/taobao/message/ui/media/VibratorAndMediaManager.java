// Stand-in for com.taobao.message.ui.media.VibratorAndMediaManager: the message center's in-app vibration and ring for a new message, after the user's settings
package com.taobao.message.ui.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.taobao.message.kit.util.Env;

public class VibratorAndMediaManager {
    /** The new-message pattern (as MsgCenterNotification.VIBRATE): at once, 140 ms, pause 80, 140 ms. */
    public static final long[] CURRENT_MSG_VIBRATE_TIME = new long[]{0, 140, 80, 140};
    /** No vibration. */
    public static final long[] SILENT_MSG_VIBRATE_TIME = new long[]{0};

    private static final VibratorAndMediaManager INSTANCE = new VibratorAndMediaManager();

    public static VibratorAndMediaManager getInstance() {
        return INSTANCE;
    }

    /** The device has a vibrator and the ringer is not silent. */
    public static boolean canVibrate() {
        Context context = Env.getApplication();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return vibrator != null && vibrator.hasVibrator()
                && (audio == null || audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT);
    }

    /** Vibrates when the user turned vibration on ("is_VibrationOn") and rings when ringing is on ("ringOn"). */
    public void vibrateAndRing() {
        Context context = Env.getApplication();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getBoolean("is_VibrationOn", false) && canVibrate()) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(CURRENT_MSG_VIBRATE_TIME, -1);
        }
        if (preferences.getBoolean("ringOn", false)) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }
}
