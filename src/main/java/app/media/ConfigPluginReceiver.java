/*
 * Takes a JSON string through setTag, picks out its "info" object and merges that into the
 * ConfigHub singleton, which saves the result.
 */
package app.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ConfigPluginReceiver extends CellListener {
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "confighub_plugin";

    @Override
    public void setTag(String config) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c_.(Ljava/lang/String;)V", new Object[]{this, config});
            return;
        }
        // Input that parses to null, or that has no "info" object, is dropped silently and nothing
        // is merged.
        JSONObject c = JSON.parseObject(config);
        if (c == null) {
            return;
        }
        JSONObject info = c.getJSONObject("info");
        if (info == null) {
            return;
        }
        // info is expected to map each namespace name to an object of key-value pairs, because
        // merge reads each entry with getJSONObject.
        ConfigHub.getInstance().merge(info);
    }

    /**
     * No method name is matched here, so this always throws InstantReloadException with the name
     * and its hash code.
     */
    public static Object ipc$super(ConfigPluginReceiver receiver, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/dqc"));
    }
}
