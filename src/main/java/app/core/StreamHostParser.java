/*
 * Extracts the host from the "url" field of a validation context's first JSON parameter and logs
 * the full URL for debugging. serialize casts its argument and delegates to parseHost, while
 * persist does nothing. Unlike the JS bridge parsers, it leaves apiType untouched.
 */
package app.core;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class StreamHostParser implements ValueSerializer {
    public static transient volatile IpChange $ipChange;

    @Override
    public  String serialize(Object param) {
        return parseHost((ModuleValidateContext) param);
    }

    public String parseHost(ModuleValidateContext validateContext) {
        String host = null;
        IpChange $ipChange = StreamHostParser.$ipChange;

        if ($ipChange != null) {
            host = (String) $ipChange.ipc$dispatch("a.(Ltb/eps;)Ljava/lang/String;", new Object[]{this, validateContext});
        } else {

            if (validateContext != null && validateContext.params != null) {
                JSONObject firstParam = validateContext.params.getJSONObject(0);
                // A null context, params, first element or missing "url" key returns null without
                // parsing.
                if (firstParam != null && firstParam.getString("url") != null) {
                    String url = firstParam.getString("url");
                    Uri uri = Uri.parse(url);
                    WopcLogger.debug("[StreamDetector]","stream fetch url:" + url );
                    host = uri.getHost();
                }
            }

        }
        return host;
    }

    @Override
    public void persist(Object outputs) {

    }

}
