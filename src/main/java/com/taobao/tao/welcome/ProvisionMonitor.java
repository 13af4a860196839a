/*
 * Builds a content-aggregated business event from a dialog type, an action and a label, adding the
 * page name and the current plan. It sends the event only when the stored flag says the consent
 * dialog no longer needs to be created. The flag lives in the Welcome shared preferences and
 * defaults to true, so until it is cleared the event is only logged.
 */
package com.taobao.tao.welcome;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

import java.util.HashMap;

public class ProvisionMonitor {

    public static transient volatile IpChange $ipChange;
    private final static String BIZ_TYPE = "TEMP_USER_GROWTH_AUTHORIZE_EVENT";
    private final static String TAG = "ProvisionMonitor";
    /**
     * A public, mutable tag copied into every event, so any change made before reportEvent runs
     * shows up in the sent data.
     */
    public static String plan = "plan0";

    public static void reportEvent(String dialogType, String dialogAction, String dialogOptions) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null && ($ipChange2 instanceof IpChange)) {
            $ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{dialogType, dialogAction, dialogOptions});
            return;
        }
        com.alibaba.ha.bizerrorreporter.module.a_2 eventObject = new com.alibaba.ha.bizerrorreporter.module.a_2();
        eventObject.b = AggregationType.CONTENT;
        eventObject.a = BIZ_TYPE;
        HashMap<String, String> params = new HashMap<>();
        params.put("PageName", Welcome.class.getName());
        params.put("Dialog", dialogType);
        params.put("Action", dialogAction);
        params.put("Property", dialogOptions);
        params.put("Plan", plan);
        // The parameters pass from the HashMap into a fastjson object and are stored on the event
        // as its JSON string.
        JSONObject attributes = new JSONObject();
        attributes.putAll(params);
        eventObject.d = attributes.toJSONString();
        // true ^ x is the negation of x. With the default stored value of true, provisioned is
        // false, and the event is logged but not sent.
        boolean provisioned = true ^ shouldCreateProvision();
        Log.e(TAG, "provisioned:" + provisioned);
        if (provisioned) {
            com.alibaba.ha.bizerrorreporter.e.a().a(Globals.getApplication(), eventObject);
        }
    }

    private static boolean shouldCreateProvision() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null && ($ipChange2 instanceof IpChange)) {
            return ((Boolean) $ipChange2.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // A missing key reads as true, meaning the consent dialog is still due.
        return Globals.getApplication().getSharedPreferences("com.taobao.tao.welcome.Welcome", Context.MODE_PRIVATE).getBoolean("shouldcreateprovision_1", true);
    }
}
