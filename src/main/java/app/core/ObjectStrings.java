package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ObjectStrings {
    public static transient volatile IpChange $ipChange;

    /**
     * A String is returned as is and other objects go through toString. Only null gets
     * defaultValue, which may itself be null.
     */
    public static String toStringOrDefault(Object o, String defaultValue) {
        IpChange ipChange = $ipChange;
        return (String) (ipChange != null ? ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/String;", new Object[]{o, defaultValue}) : o instanceof String ? (String) o : o != null ? o.toString() : defaultValue);
    }
}
