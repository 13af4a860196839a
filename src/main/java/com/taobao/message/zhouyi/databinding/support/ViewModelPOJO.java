/*
 * Holds a map of observable fields, filled either directly with put and addField or merged from a
 * wrapped object by modify. ViewModel reads this map instance directly rather than a copy.
 */
package com.taobao.message.zhouyi.databinding.support;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.IObserableField;
import com.taobao.message.zhouyi.databinding.OBField;
import com.taobao.message.zhouyi.databinding.util.POJOBuilder;

import java.util.HashMap;
import java.util.Map;

public class ViewModelPOJO {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    private Map<String, IObserableField> obFields = new HashMap<>();

    private Object pojo;

    public ViewModelPOJO() {
    }

    public ViewModelPOJO(Object pojo) {
        this.pojo = pojo;
    }

    public void put(String key, IObserableField value) {
        this.obFields.put(key, value);
    }

    public Map<String, IObserableField> getObFields() {
        return obFields;
    }

    /**
     * Keys are checked with a $ prefix to match addField: addField("name", x) stores under
     * "$name", which containField("name") finds, while put stores its key unchanged.
     */
    public boolean containField(String key) {
        return obFields.containsKey("$" + key);
    }


    public ViewModelPOJO addField(String key, Object value) {
        this.obFields.put("$" + key, new OBField<>(value));
        return this;
    }

    public void modify() {
        Map<String, IObserableField> fields = POJOBuilder.build(pojo).getObFields();

        // For an existing key, the new value is set on the field object already in the map, so
        // that instance is kept. Keys not yet present are added as POJOBuilder built them.
        for (Map.Entry<String, IObserableField>entry: fields.entrySet()) {
            if (obFields.containsKey(entry.getKey())) {
                obFields.get(entry.getKey()).set(entry.getValue().get());
            }else {
                obFields.put(entry.getKey(), entry.getValue());
            }
        }

    }

    public Object getPojo() {
        return pojo;
    }
}
