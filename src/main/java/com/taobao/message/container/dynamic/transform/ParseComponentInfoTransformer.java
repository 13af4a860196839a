/*
 * Turns each upstream JSON object into ComponentInfo beans, one per element of its "component"
 * array, by extracting the array, dropping empty ones, flattening it and converting each element.
 * An object with no or an empty array emits nothing, and the stream moves on to the next object.
 */
package com.taobao.message.container.dynamic.transform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.message.container.common.component.ComponentInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Transform json data to component info
 */
public class ParseComponentInfoTransformer implements ObservableTransformer<JSONObject, ComponentInfo> {
    @Override
    public ObservableSource<ComponentInfo> apply(Observable<JSONObject> upstream) {
        return upstream.map(new Function<JSONObject, JSONArray>() {
            @Override
            public JSONArray apply(@NonNull JSONObject jsonObject) throws Exception {
                JSONArray components = jsonObject.getJSONArray("component");
                // A missing key becomes an empty array instead of null, because an RxJava map
                // function may not return null; the filter below then drops it.
                return components != null ? components : new JSONArray();
            }
        }).filter(new Predicate<JSONArray>() {
            @Override
            public boolean test(@NonNull JSONArray jsonArray) throws Exception {
                // Only non-empty arrays go on, so an empty array is skipped rather than treated as
                // an error.
                return jsonArray != null && jsonArray.size() > 0;
            }
        }).flatMapIterable(new Function<JSONArray, Iterable<?>>() {
            @Override
            public Iterable<?> apply(@NonNull JSONArray jsonArray) throws Exception {
                // Each array element is emitted as its own item in array order, so an array of
                // three objects yields three items.
                return jsonArray;
            }
        }).map(new Function<Object, ComponentInfo>() {
            @Override
            public ComponentInfo apply(@NonNull Object o) throws Exception {
                // Any exception thrown while converting an element reaches downstream as onError
                // and ends the stream.
                return TypeUtils.castToJavaBean(o, ComponentInfo.class);
            }
        });
    }
}
