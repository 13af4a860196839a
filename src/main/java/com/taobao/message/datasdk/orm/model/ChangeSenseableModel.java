/*
 * Base class for persisted models that record changed values in a key-to-value map alongside their
 * fields. recordStoreChange adds entries, getStoreSenseableMap and setStoreSenseableMap expose or
 * swap the map, and subclasses implement restoreSenseableData to write map values back into
 * fields, with a strategy for fields that hold maps.
 */
package com.taobao.message.datasdk.orm.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public abstract class ChangeSenseableModel implements IStoreChangeSenseable {

    public static transient volatile IpChange $ipChange;

    /**
     * Chooses how restoreSenseableData treats map-valued fields: replace the field with the
     * incoming map, or merge the two.
     */
    public enum RestoreStrategy{
        RESTORE_STRATEGY_MAP_REPLACE,
        RESTORE_STRATEGY_MAP_MERGE;

        public static transient volatile IpChange $ipChange;
    }

    /**
     * Created empty for each instance; setStoreSenseableMap swaps the reference, so a caller
     * holding the old map no longer sees new records.
     */
    public Map<String, Object> mStoreSenseableMap;

    public ChangeSenseableModel(){
        mStoreSenseableMap = new HashMap<>();
    }

    @Override
    public Map<String, Object> getStoreSenseableMap() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getStoreSenseableMap.()Ljava/util/Map;", new Object[]{this}) : mStoreSenseableMap;
    }

    /**
     * Null or empty keys are dropped silently; a repeated key overwrites the earlier value, and a
     * null value is stored as given.
     */
    @Override
    public void recordStoreChange(String key, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recordStoreChange.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
        } else if (!TextUtils.isEmpty(key)) {
            mStoreSenseableMap.put(key, value);

        }
    }

    @Override
    public void setStoreSenseableMap(Map<String, Object> storeSenseableMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStoreSenseableMap.(Ljava/util/Map;)V", new Object[]{this, storeSenseableMap});
        } else {
            mStoreSenseableMap = storeSenseableMap;
        }
    }

    /**
     * Subclasses write dataMap values into their own fields; the recorded change map is not read
     * or cleared by this call.
     */
    public abstract void restoreSenseableData(Map<String, Object> dataMap, RestoreStrategy restoreOption);

}
