/*
 * Flattens a props JSON object into name/value pairs, falling back to the props node of a
 * DataContext when that yields nothing. The constructor stores the context and calls setJson,
 * which parses at once; parsing fills propList and also records hasData, the outer key and the
 * first item's key as side effects. getPropList prefers the parsed list, getBundleProps reads only
 * the context node, and getParam returns the context itself.
 */
package com.taobao.android.detail.core.event.basic;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.PropsNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.media.BaseEvent;
import app.media.DetailNodes;

/**
 * props节点事件返回
 */
public class PropsEvent extends BaseEvent{

    private JSONObject json;
    private DataContext node;

    /**
     * True whenever setJson got a non-null object, even if parsing then found no pairs or failed.
     */
    public boolean hasData = false;
    /**
     * First key of the outer object, whose value parseProps reads as the array of groups.
     */
    public String key;
    /**
     * First key of the first item that has one; once set it is not replaced by later items or
     * later setJson calls.
     */
    public String itemKey;
    public ArrayList<Pair<String,String>> propList;

    public PropsEvent(DataContext dataContext, JSONObject object) {
        this.node = dataContext;
        setJson(object);
    }

    /**
     * Reparses immediately; key is overwritten only when the new object has a key, and itemKey
     * only while still empty, so earlier values can linger.
     */
    public void setJson(JSONObject json) {
        this.json = json;
        this.propList = parseProps();
    }

    @Override
    public Object getParam(){
        return node;
    }

    /**
     * An empty parsed list counts as missing: the props node's own list is returned instead, or
     * null when there is no context or props node.
     */
    public ArrayList<Pair<String,String>> getPropList(){
        if(propList==null || propList.size()==0) {
            if (node != null) {
                PropsNode share = DetailNodes.getProps(node);
                if(share != null){
                    return share.propList;
                }
            }
            return null;
        }else{
            return propList;
        }
    }

    /**
     * Ignores the parsed JSON and returns the props node's bundleProps, or null when the context
     * or node is absent.
     */
    public List<PropsNode.BundleProp> getBundleProps(){
        if (node != null) {
            PropsNode share = DetailNodes.getProps(node);
            if(share != null){
                return share.bundleProps;
            }
        }
        return null;
    }

    /**
     * Expects an outer key mapping to an array of items, each mapping group names to arrays of
     * name/value objects. Example: {"g":[{"base":[{"Brand":"X","Size":""}]}]} gives one pair
     * (Brand, X), since the empty Size value is skipped.
     */
    private ArrayList<Pair<String,String>> parseProps(){
        ArrayList<Pair<String,String>> result = new ArrayList<Pair<String, String>>();

        // A null object gives an empty list, not null, so propList is never null right after
        // setJson.
        if(json == null) {
            hasData = false;
            return result;
        }else {
            hasData = true;
        }

        // Any failure, such as a missing array or a wrongly typed value, is swallowed and the
        // pairs collected so far are returned; an empty object thus yields an empty list with
        // hasData still true.
        try{
            Set<String> superKeys = json.keySet();
            if(superKeys!=null){
                Iterator<String> iterator = superKeys.iterator();
                if(iterator.hasNext()){
                    key = iterator.next();
                }
            }

            JSONArray items = json.getJSONArray(key);

            // The raw cast lets each element be read as a JSONObject; an element of another type
            // fails the cast and ends parsing through the catch.
            for(JSONObject item : (Iterable<JSONObject>) (Iterable) items){
                if(TextUtils.isEmpty(itemKey)) {
                    Set<String> keys = item.keySet();
                    if (keys != null) {
                        Iterator<String> iterator = keys.iterator();
                        if (iterator.hasNext()) {
                            itemKey = iterator.next();
                        }
                    }
                }

                // Every value of the item is walked, not just the one under itemKey, and each must
                // be an array of name/value objects.
                Collection<Object> values = item.values();
                for(Object obj : values){
                    JSONArray prs = (JSONArray) obj;
                    for(JSONObject pr : (Iterable<JSONObject>) (Iterable) prs){
                        Set<String> keys = pr.keySet();
                        for(String key : keys){
                            String value = pr.getString(key);
                            //name和value都不为空
                            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                                // Duplicate names from different groups are kept as separate
                                // pairs.
                                result.add(new Pair<String, String>(key,value));
                            }
                        }
                    }
                }
            }

        }catch (Throwable e){
        }

        return result;
    }


}
