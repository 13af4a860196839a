/*
 * Collects the extra parameters of a response into a plain HashMap, copying each key and value of
 * the given object through an identity converter.
 */
package com.taobao.android.bifrost.data.model.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import app.media.Converter2;
import app.media.JsonHelper;

/**
 * 额外数据节点
 */
public class ExtraParamsNode extends BaseNode {
    public static transient volatile IpChange $ipChange;
    public HashMap<String, Object> params;

    public ExtraParamsNode(JSONObject jsonObject) {
        super(jsonObject);
        // The empty map is set before the check, so null or key-less input leaves params empty
        // rather than null.
        this.params = new HashMap<>();
        if (jsonObject == null || jsonObject.keySet().size() == 0) {
            return;
        }
        // The converter returns each value as is, so map values keep whatever type the JSON object
        // held.
        params = JsonHelper.toMap(jsonObject, new Converter2<Object>(){
            public static transient volatile IpChange $ipChange;

            @Override
            public java.lang.Object convert(java.lang.Object item){
                final IpChange $ipChange$ = $ipChange;
                if ($ipChange$ instanceof IpChange
                ) {
                    return $ipChange$.ipc$dispatch("b.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this,item});
                }
                return item;
            }
        });
    }

    /**
     * Always throws InstantReloadException naming the unmatched string.
     */
    public static Object ipc$super(ExtraParamsNode node, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/ExtraParamsNode"));
    }
}
