package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class StatusBarUtils {
    public static transient volatile IpChange $ipChange;

    public static final int getStatusBarHeight(Context context) {
        IpChange change = $ipChange;
        if (change == null) {
            int result = -1;

            try {
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    result = context.getResources().getDimensionPixelSize(identifier);
                }
            } catch (Throwable e) {
                ;
            }

            return result;
        } else {
            return ((Number)change.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
    }
}
