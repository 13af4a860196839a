/*
 * Reads a component's title text from the "title" key of its title object, applying
 * JsonHelper.nullToEmpty to the value.
 */
package com.taobao.android.bifrost.data.model.node.item;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.BaseNode;

import app.media.JsonHelper;

public class TitleItem extends BaseNode {
    public static transient volatile IpChange $ipChange;

    public String title;

    public TitleItem(JSONObject dataJson) {
        super(dataJson);
        // ComponentItem creates this only when "title" holds an object; otherwise
        // ComponentItem.title stays null.
        title = JsonHelper.nullToEmpty(dataJson.getString("title"));
    }

    public static Object ipc$super(TitleItem item, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/item/TitleItem"));
    }
}
