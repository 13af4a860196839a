/*
 * Turns the first JSON parameter of a validation context into a "class.method" string and marks
 * that context as a JS bridge call. serialize casts its argument to ModuleValidateContext and
 * delegates to parseClassMethod, while persist does nothing.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.common.ApiType;

public class JsBridgeMethodParser implements ValueSerializer {
    public static transient volatile IpChange $ipChange;

    @Override
    public  String serialize(Object param ) {
        return parseClassMethod((ModuleValidateContext)param);
    }

    @Override
    public void persist(Object outputs) {

    }

    public String parseClassMethod(ModuleValidateContext validateContext) {
        String classMethod = null;
        IpChange $ipChange = JsBridgeMethodParser.$ipChange;

        // When a patch hook is installed, the call goes to its dispatch and the hook's result
        // replaces the local logic.
        if ($ipChange != null) {
            classMethod = (String) $ipChange.ipc$dispatch("a.(Ltb/eps;)Ljava/lang/String;",
                    new Object[]{this, validateContext});
        } else {

            // Returns null, leaving apiType unchanged, when the context, its params or the first
            // element is null.
            if (validateContext != null && validateContext.params != null) {
                JSONObject firstParem = validateContext.params.getJSONObject(0);
                if (firstParem != null) {
                    String className = firstParem.getString("class");
                    String methodName = firstParem.getString("method");
                    validateContext.apiType = ApiType.JSBRIDGE;
                    // A missing key concatenates as "null", so {"class":"A"} yields "A.null".
                    classMethod = className+"."+methodName;
                }
            }

        }
        return classMethod;
    }


}
