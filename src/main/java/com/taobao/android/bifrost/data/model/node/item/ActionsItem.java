/*
 * Indexes an actions object by key: actionData keeps the whole object, and actionMap holds each
 * top-level key with its value read as a JSON object.
 */
package com.taobao.android.bifrost.data.model.node.item;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.BaseNode;

import java.util.HashMap;

public class ActionsItem extends BaseNode {
    public static transient volatile IpChange $ipChange;
    public JSONObject actionData;
    public HashMap<String, JSONObject> actionMap = new HashMap<>();

    public ActionsItem(JSONObject jsonObject) {
        super(jsonObject);
        actionData = jsonObject;

        // Iterates keySet, so a null object throws NullPointerException, and the empty object
        // ComponentItem passes by default leaves the map empty.
        for (String key : jsonObject.keySet()) {
            actionMap.put(key, jsonObject.getJSONObject(key));
        }
    }

    public static Object ipc$super(ActionsItem item, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/item/ActionsItem"));
    }
}
