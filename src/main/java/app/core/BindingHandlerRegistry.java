/*
 * Keeps a map from string keys to f_2 objects and routes calls to them by key. Entries are added
 * and removed through the interface methods a and b, which call putHandler and removeHandler. The
 * three dispatch methods find the entry with getHandler and, when one exists, call one method on
 * it. Every method first checks the static $ipChange field; when it is set, the call and its
 * arguments go to it and the local logic is skipped.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.bindingx.core.f.f_2;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class BindingHandlerRegistry implements com.alibaba.android.bindingx.core.f.c {
    public static transient volatile IpChange $ipChange;
    /**
     * Public and reassignable. If it is set to null, putHandler creates a new map, while lookup
     * and removal treat null as an empty map.
     */
    public Map<String, f_2> handlers = new HashMap();

    public f_2 getHandler(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (f_2) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/android/bindingx/core/f$f;", new Object[]{this, key});
        } else if (this.handlers == null || TextUtils.isEmpty(key)) {
            return null;
        } else {
            return this.handlers.get(key);
        }
    }

    public void putHandler(String key, f_2 handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/alibaba/android/bindingx/core/f$f;)V", new Object[]{this, key, handler});
            return;
        }
        if (this.handlers == null) {
            this.handlers = new HashMap();
        }
        // A second put under the same key replaces the first entry. Empty and null keys are stored
        // as given, because no check is made here.
        this.handlers.put(key, handler);
    }

    public void removeHandler(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, key});
        } else if (this.handlers != null && !TextUtils.isEmpty(key)) {
            this.handlers.remove(key);
        }
    }

    @Override // com.alibaba.android.bindingx.core.f.c
    public void a(@NonNull String key, @NonNull f_2 handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/android/bindingx/core/f$f;)V", new Object[]{this, key, handler});
        } else {
            putHandler(key, handler);
        }
    }

    /**
     * Removal goes by key only, and handler is ignored, so whatever handler is registered under key
     * is dropped.
     */
    @Override // com.alibaba.android.bindingx.core.f.c
    public void b(@NonNull String key, @NonNull f_2 handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/alibaba/android/bindingx/core/f$f;)V", new Object[]{this, key, handler});
        } else {
            removeHandler(key);
        }
    }

    public void dispatchUpdate(String key, int i, int i2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;IILcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, key, new Integer(i), new Integer(i2), jSONObject});
            return;
        }
        // If no entry exists for key, nothing happens. Otherwise i and i2 are passed to the
        // entry's a method.
        f_2 handler = getHandler(key);
        if (handler != null) {
            handler.a(i, i2);
        }
    }

    public void dispatchStart(String key, int i, int i2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;IILcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, key, new Integer(i), new Integer(i2), jSONObject});
            return;
        }
        // Looks up the same way as dispatchUpdate, but calls c_, which takes no arguments.
        f_2 handler = getHandler(key);
        if (handler != null) {
            handler.c_();
        }
    }

    public void dispatchEnd(String key, int i, int i2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;IILcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, key, new Integer(i), new Integer(i2), jSONObject});
            return;
        }
        // Looks up the same way, then passes i and i2 to b.
        f_2 handler = getHandler(key);
        if (handler != null) {
            handler.b(i, i2);
        }
    }
}
