/*
 * Reads an on/off flag from the remote config namespace ORANGE_SPACE, and during init hands the
 * application context to ResourceUtils2.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class UgcVisionConfig {
    public static transient volatile IpChange $ipChange;

    public static final String ORANGE_SPACE = "ugcvision";

    public static boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("a.()Z",new Object[0]);
        }

        // The "enable" key defaults to "false"; Boolean.valueOf yields true only for "true" in any
        // letter case, so any other value turns the feature off.
        return Boolean.valueOf(
                OrangeConfig.getInstance().getConfig(ORANGE_SPACE, "enable", "false"));
    }

    public static void init(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V",new Object[]{context});
            return;
        }

        ResourceUtils2.setAppContext(context);
    }
}
