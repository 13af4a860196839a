package app.core;

import android.app.Activity;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;

public class ResultFinisher extends ActivityFeature {
    public static transient volatile IpChange $ipChange;

    @Override // app.core.ActivityFeature
    public void handleResult(int requestCode, int resultCode, Intent intent, Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;Landroid/app/Activity;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent, activity});
        } else if (activity != null) {
            // Always reports RESULT_OK with the given intent, whatever the request or result
            // codes, then closes; a null activity is ignored.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
