/*
 * Event that holds a key string and a value string under id 20045, and carries no param unless the
 * $ipChange hook supplies one.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;

public class KeyValueEvent implements Event {
    public static transient volatile IpChange $ipChange;
    public String key = "";
    public String value = "";

    public KeyValueEvent(String k, String v) {
        // A null or empty argument leaves its field at the default empty string, so after
        // construction key and value are never null.
        if (!TextUtils.isEmpty(k)) {
            this.key = k;
        }
        if (!TextUtils.isEmpty(v)) {
            this.value = v;
        }

    }

    @Override
    public int getEventId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return 20045;
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        // Listeners must read the public key and value fields, because the param itself is null.
        return null;
    }
}
