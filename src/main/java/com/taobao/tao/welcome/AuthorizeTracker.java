/*
 * Turns one authorization dialog event into a record and passes it, with the application, to
 * c.a().a. The caller's dialog name, action and property are put in a map with the welcome page's
 * class name and the shared plan label, and that map becomes the record's JSON content. When
 * $ipChange is set, the call goes to its ipc$dispatch instead and no record is built.
 */
package com.taobao.tao.welcome;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

import java.util.HashMap;
import java.util.Map;

public class AuthorizeTracker {

    public static transient volatile IpChange $ipChange;

    /**
     * Read on every report, so reassigning it tags each later event with the new plan; it starts
     * as plan0.
     */
    public static String plan = "plan0";

    public static void reportAuthorizeEvent(String dialogName, String action, String property) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{dialogName, action, property});
        } else {
            com.alibaba.ha.bizerrorreporter.module.a errorInfo = new com.alibaba.ha.bizerrorreporter.module.a();
            errorInfo.b = AggregationType.CONTENT;
            errorInfo.a = "TEMP_USER_GROWTH_AUTHORIZE_EVENT";

            Map<String, Object> params = new HashMap<>();
            params.put("PageName", Welcome.class.getName());
            params.put("Dialog", dialogName);
            params.put("Action", action);
            params.put("Property", property);
            params.put("Plan", plan);

            JSONObject jsonObject = new JSONObject();
            jsonObject.putAll(params);

            errorInfo.d = jsonObject.toJSONString();

            com.alibaba.ha.bizerrorreporter.c.a().a(Globals.getApplication(), errorInfo);
        }
    }

}
