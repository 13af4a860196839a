package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.bindingx.core.f.f_2;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one handler per string key, and registering an existing key replaces the earlier handler.
 */
public class BindingHandlerRegistry implements com.alibaba.android.bindingx.core.f.c {
    public static transient volatile IpChange $ipChange;
    public Map<String, f_2> handlers = new HashMap();

    public f_2 getHandler(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (f_2) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/android/bindingx/core/f$f;", new Object[]{this, str});
        } else if (this.handlers == null || TextUtils.isEmpty(str)) {
            return null;
        } else {
            return this.handlers.get(str);
        }
    }

    public void putHandler(String str, f_2 fVar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/alibaba/android/bindingx/core/f$f;)V", new Object[]{this, str, fVar});
            return;
        }
        // handlers is public and may be nulled from outside, so it is recreated when needed.
        if (this.handlers == null) {
            this.handlers = new HashMap();
        }
        this.handlers.put(str, fVar);
    }

    public void removeHandler(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (this.handlers != null && !TextUtils.isEmpty(str)) {
            this.handlers.remove(str);
        }
    }

    @Override // com.alibaba.android.bindingx.core.f.c
    public void a(@NonNull String str, @NonNull f_2 fVar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/alibaba/android/bindingx/core/f$f;)V", new Object[]{this, str, fVar});
        } else {
            putHandler(str, fVar);
        }
    }

    /**
     * Removal goes by key only, and fVar is ignored, so whatever handler is registered under str
     * is dropped.
     */
    @Override // com.alibaba.android.bindingx.core.f.c
    public void b(@NonNull String str, @NonNull f_2 fVar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/alibaba/android/bindingx/core/f$f;)V", new Object[]{this, str, fVar});
        } else {
            removeHandler(str);
        }
    }

    /**
     * None of the three dispatch methods reads jSONObject, and an unknown key is ignored without
     * error.
     */
    public void dispatchUpdate(String str, int i, int i2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;IILcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, str, new Integer(i), new Integer(i2), jSONObject});
            return;
        }
        f_2 handler = getHandler(str);
        if (handler != null) {
            handler.a(i, i2);
        }
    }

    public void dispatchStart(String str, int i, int i2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;IILcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, str, new Integer(i), new Integer(i2), jSONObject});
            return;
        }
        f_2 handler = getHandler(str);
        if (handler != null) {
            // Start passes neither int to the handler, unlike update and end.
            handler.c_();
        }
    }

    public void dispatchEnd(String str, int i, int i2, JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;IILcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, str, new Integer(i), new Integer(i2), jSONObject});
            return;
        }
        f_2 handler = getHandler(str);
        if (handler != null) {
            handler.b(i, i2);
        }
    }
}
