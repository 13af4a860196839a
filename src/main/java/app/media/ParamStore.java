/*
 * Process-wide holder for one string-to-string parameter map, reached through the getInstance
 * singleton; setParams stores the given map and getParams returns that same map.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ParamStore {

    /**
     * Built when the class loads, so getInstance returns this one object unless the hook answers.
     */
    private static final ParamStore INSTANCE = new ParamStore();

    public static transient volatile IpChange $ipChange;
    private Map<String, String> params;

    public static ParamStore getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ParamStore) ipChange.ipc$dispatch("a.()Ltb/bwx;", new Object[0]);
        } else {
            return INSTANCE;
        }
    }

    public Map<String, String> getParams() {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Map) ipChange.ipc$dispatch("b.()Ljava/util/Map;", new Object[]{this});
        }
        return this.params;
    }

    public void setParams(Map<String, String> map) {
        IpChange ipChange = this.$ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        // Stores the reference itself, so later changes to the caller's map show through
        // getParams; passing null clears it.
        this.params = map;
    }
}
