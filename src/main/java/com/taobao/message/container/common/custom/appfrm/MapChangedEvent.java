/*
 * Carries the ObservableMap that changed and the key whose entry changed; the map is held by
 * reference and exposed as a plain Map.
 */
package com.taobao.message.container.common.custom.appfrm;

import android.databinding.ObservableMap;

import java.util.Map;

/**
 * Data binding map属性变化事件
 **/
public class MapChangedEvent<K, V> {
    private Map<K, V> map;
    private K key;


    public MapChangedEvent(ObservableMap<K, V> map, K key){
        this.map = map;
        this.key = key;
    }

    public Map<K,V> getMap(){
        return this.map;
    }

    public K getKey(){
        return this.key;
    }

}
