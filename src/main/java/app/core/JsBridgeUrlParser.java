/*
 * Reads the first parameter of a validation context as a JS bridge API name and tags the context
 * with ApiType.JSBRIDGE when a name is found. serialize casts its argument and delegates to
 * parseJsBridgeName, while persist is a no-op.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.common.ApiType;

public class JsBridgeUrlParser implements ValueSerializer {
    public static transient volatile IpChange $ipChange;

    @Override
    public  String serialize(Object param) {
        return parseJsBridgeName((ModuleValidateContext) param);
    }

    public String parseJsBridgeName(ModuleValidateContext validateContext) {
        String jsBridgeName =null;
        IpChange $ipChange = JsBridgeUrlParser.$ipChange;

        // An installed patch hook takes over the call, and its result is returned instead.
        if ($ipChange != null) {
            jsBridgeName = (String) $ipChange.ipc$dispatch("a.(Ltb/eps;)Ljava/lang/String;",
                    new Object[]{this, validateContext});
        } else {

            if (validateContext != null && validateContext.params != null) {
                String apiName = validateContext.params.getString(0);
                // TextUtils.isEmpty rejects both null and "", so an empty name returns null and
                // leaves apiType untouched.
                if (!TextUtils.isEmpty(apiName)){
                    validateContext.apiType = ApiType.JSBRIDGE;
                    jsBridgeName = apiName;
                }
            }


        }
        return jsBridgeName;
    }

    @Override
    public void persist(Object outputs) {

    }
}
