/*
 * Returns the class name of an Activity, either fully qualified or simple, or an empty string for
 * null. While a hook is set in $ipChange, each call goes to ipc$dispatch instead.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivityNames {
    public static transient volatile IpChange $ipChange;

    public static String getActivityName(Activity activity) {
        IpChange ipChange = $ipChange;
        return (String) (ipChange != null ? ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Ljava/lang/String;", new Object[]{activity}) : activity == null ? "" : activity.getClass().getName());
    }

    public static String getActivitySimpleName(Activity activity) {
        IpChange ipChange = $ipChange;
        // getSimpleName gives an empty string for an anonymous Activity subclass, so "" does not
        // always mean a null argument.
        return (String) (ipChange != null ? ipChange.ipc$dispatch("b.(Landroid/app/Activity;)Ljava/lang/String;", new Object[]{activity}) : activity == null ? "" : activity.getClass().getSimpleName());
    }
}
