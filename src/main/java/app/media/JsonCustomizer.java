/*
 * An abstract customizer that also implements ModuleRegistry2 and makes subclasses serialize
 * themselves to a JSONObject through toJson. Its only concrete method, ipc$super, always throws.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import org.json.JSONObject;

public abstract class JsonCustomizer extends TaopaiCustomizer implements ModuleRegistry2 {

    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(JsonCustomizer customizer, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/foj"));
    }

    public abstract JSONObject toJson();
}
