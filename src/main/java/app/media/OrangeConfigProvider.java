/*
 * Answers the extra adapter's lookup by reading the group and key from Orange remote
 * configuration, passing the caller's default value through.
 */
package app.media;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.ExtraAdapter;
import com.taobao.orange.OrangeConfig;

public class OrangeConfigProvider implements ExtraAdapter {

    public static String namespace = "ihome_detail";
    private static final String TAG = "dwi";

    @Override
    public String a(String group, String key, String default_value) {
        return OrangeConfig.getInstance().getConfig(group, key, default_value);
    }
}
