/*
 * Describes the template a component renders with, read from its "template" object, and converts
 * it into a DinamicTemplate that carries the name, url and version.
 */
package com.taobao.android.bifrost.data.model.node.item;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.BaseNode;
import com.taobao.android.dinamic.tempate.DinamicTemplate;

import app.media.JsonHelper;

public class TemplateItem extends BaseNode {
    public static transient volatile IpChange $ipChange;
    public int columnType;
    public String name;
    public String url;
    public String version;

    public TemplateItem(JSONObject jsonObject) {
        super(jsonObject);
        // getInteger returns an Integer that is unboxed here, so a template without "columnType"
        // throws NullPointerException. ComponentItem does not catch it, so NodeBundle then falls
        // back to an empty DataNode.
        columnType = jsonObject.getInteger("columnType");
        name = JsonHelper.nullToEmpty(jsonObject.getString("name"));
        url = JsonHelper.nullToEmpty(jsonObject.getString("url"));
        version = JsonHelper.nullToEmpty(jsonObject.getString("version"));
    }

    public DinamicTemplate transfer2DinamicTemplate() {
        final IpChange $ipChange$ = $ipChange;
        if ($ipChange$ instanceof IpChange
        ) {
            return (com.taobao.android.dinamic.tempate.DinamicTemplate) $ipChange$.ipc$dispatch("transfer2DinamicTemplate.()Lcom/taobao/android/dinamic/tempate/DinamicTemplate;", new Object[]{this});
        }
        // columnType is not copied, and each call returns a new DinamicTemplate, so changes to it
        // do not reach this item.
        DinamicTemplate template = new DinamicTemplate();
        template.name = name;
        template.templateUrl = url;
        template.version = version;
        return template;
    }

    public static Object ipc$super(TemplateItem item, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/item/TemplateItem"));
    }
}
