/*
 * Turns a detail node's "importantProps" JSON array into a list of name/value pairs, one
 * ImportantProp per array element in array order. The constructor passes the whole object to
 * DetailNode before reading the array.
 */
package com.taobao.android.detail.sdk.model.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 重要参数数据
 *
 */
public class Props2Node extends DetailNode {
    public static transient volatile IpChange $ipChange;

    public ArrayList<ImportantProp> importantProps;

    public Props2Node(JSONObject data) {
        super(data);
        JSONArray props=data.getJSONArray("importantProps");
        // Without the key, importantProps stays null rather than empty, so readers must null-check
        // it.
        if(props!=null){
            importantProps=new ArrayList<ImportantProp>();
            for(int i=0;i<props.size();i++){
                JSONObject temp=props.getJSONObject(i);
                ImportantProp prop=new ImportantProp(temp);
                importantProps.add(prop);
            }
        }
    }

    // 热修复的父类方法分发入口, 此类没有可分发的方法
    public static Object ipc$super(Props2Node node, String s, Object... os) throws InstantReloadException {
        // No method names are matched here, so any call ends in InstantReloadException, whose
        // message reports the name and its hash.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/detail/sdk/model/node/Props2Node"));
    }

    public static class ImportantProp {
        public static transient volatile IpChange $ipChange;
        public String name;
        public String value;

        public ImportantProp(JSONObject data){
            // A missing key leaves the matching field null.
            name=data.getString("name");
            value=data.getString("value");
        }
    }
}
