/*
 * Answers ExtraAdapter config lookups from the OrangeConfig singleton, passing group, key and
 * default straight through, unless the static $ipChange dispatcher is set and takes the call
 * instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ExtraAdapter;
import com.taobao.orange.OrangeConfig;

public class OrangeConfigAdapter implements ExtraAdapter {
    public static transient volatile IpChange $ipChange;

    public static String BIZ_NAME = "ihome_detail";

    private static final String TAG = OrangeConfigAdapter.class.getSimpleName();

    @Override
    public String a(String group, String key, String defaultVlaue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, group, key, defaultVlaue});
        }

        // defaultVlaue is handed to OrangeConfig as the fallback, so the caller's default is what
        // comes back when no value is configured.
        return OrangeConfig.getInstance().getConfig(group, key, defaultVlaue);
    }
}
