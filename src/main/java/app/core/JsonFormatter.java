package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class JsonFormatter {
    public static transient volatile IpChange $ipChange;

    /**
     * Only exact ":" sequences change; {"a":"b"} becomes {"a": "b"}. Colons before numbers are
     * untouched. A null json throws.
     */
    public static final String normalizeColons(String json) {
        IpChange ipChange2 = $ipChange;
        return ipChange2 != null ? (String) ipChange2.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{json}) : json.replace("\":\"", "\": \"");
    }
}
