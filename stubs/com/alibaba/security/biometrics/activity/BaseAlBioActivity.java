// Stand-in for the face biometrics SDK's base screen (com.alibaba.security.biometrics.activity.BaseAlBioActivity): the screen a check's presenters are bound to (the SDK's screens are in no file), with its two receivers: the finish broadcast stops the check, closes the screen and tells the listener, the restart broadcast reports its code (extra K_ERROR_CODE) to the check.
package com.alibaba.security.biometrics.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.build.FinishActivityRunnable;
import com.alibaba.security.biometrics.build.FinishBroadcastRunnable;
import com.alibaba.security.biometrics.build.RestartBroadcastRunnable;

public class BaseAlBioActivity extends Activity {

    public static class FinishBiometricsBroadcast extends BroadcastReceiver {
        public final BaseAlBioActivity this$0;
        private final ALBiometricsEventListener eventListener;

        public FinishBiometricsBroadcast(BaseAlBioActivity activity, ALBiometricsEventListener eventListener) {
            this.this$0 = activity;
            this.eventListener = eventListener;
        }

        public static ALBiometricsEventListener getEventListener(FinishBiometricsBroadcast broadcast) {
            return broadcast.eventListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this$0.runOnUiThread(new FinishBroadcastRunnable(this));
            this$0.runOnUiThread(new FinishActivityRunnable(this));
        }
    }

    public static class RestartBiometricsBroadcast extends BroadcastReceiver {
        public final BaseAlBioActivity this$0;

        public RestartBiometricsBroadcast(BaseAlBioActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this$0.runOnUiThread(new RestartBroadcastRunnable(this, intent.getIntExtra("K_ERROR_CODE", 0)));
        }
    }
}
