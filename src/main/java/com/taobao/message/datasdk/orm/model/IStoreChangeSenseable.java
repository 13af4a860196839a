/*
 * Contract for a Serializable object holding a string-keyed change map that can be read, replaced,
 * or extended one entry at a time.
 */
package com.taobao.message.datasdk.orm.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public interface IStoreChangeSenseable extends Serializable {
    Map<String, Object> getStoreSenseableMap();
    void recordStoreChange(String key, Object value);
    void setStoreSenseableMap(Map<String, Object> senseableMap);
}
