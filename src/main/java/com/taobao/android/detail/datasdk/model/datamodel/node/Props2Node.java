/*
 * Turns the JSON of a "props2" node into a list of name/value property pairs, with the constructor
 * reading the "importantProps" array and building one ImportantProp per element in array order.
 */
package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * props 结构数据
 */
public class Props2Node extends DetailNode {
    public static final String         TAG            = "props2";
    public ArrayList<ImportantProp> importantProps;
    public Props2Node(JSONObject jsonObject) {
        super(jsonObject);
        JSONArray importantProps = jsonObject.getJSONArray("importantProps");
        // When the key is absent, importantProps stays null rather than becoming an empty list, so
        // readers must check for null.
        if (importantProps != null) {
            this.importantProps = new ArrayList<ImportantProp>();
            for (int i = 0; i < importantProps.size(); i++) {
                JSONObject ipObject = importantProps.getJSONObject(i);
                ImportantProp ip = new ImportantProp(ipObject);
                this.importantProps.add(ip);
            }
        }
    }

    /**
     * 重要属性
     */
    public static class ImportantProp {
        /**
         * 名称
         */
        public String name;
        /**
         * 值
         */
        public String value;

        public ImportantProp(JSONObject jsonObject) {
            // A missing key leaves name or value null; fastjson's getString turns non-string
            // values into their string form.
            this.name = jsonObject.getString("name");
            this.value = jsonObject.getString("value");
        }
    }

}
