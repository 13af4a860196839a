/*
 * Parses a response string into category menu entries and elements and keeps the raw string as
 * memCache. Two models are equal only when their memCache strings match, so equality depends on
 * the response text and not on the parsed lists.
 */
package com.taobao.homeai.search.typefilter.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 屏类目模型
 *
 **/
public class CategoryModel  implements Serializable {
    public List<CategoryMenuModel> categoryeList;
    public List<CategoryElementModel> elementModelList;
    public String  memCache;


    /**
     * Copies the arguments into new synchronized lists, so later changes to the caller's lists do
     * not show here. A null list argument throws NullPointerException from addAll.
     */
    public CategoryModel(List<CategoryMenuModel> categoryeList,List<CategoryElementModel> elementModelList,String memCache){
        this.categoryeList= Collections.synchronizedList(new ArrayList<CategoryMenuModel>());
        this.categoryeList.clear();
        this.categoryeList.addAll(categoryeList);
        this.elementModelList= Collections.synchronizedList(new ArrayList<CategoryElementModel>());
        this.elementModelList.clear();
        this.elementModelList.addAll(elementModelList);
        this.memCache=memCache;
    }

    /**
     * The cast has no type check, so a non-CategoryModel argument throws ClassCastException. A
     * null argument or a null memCache gives false, even when an object is compared with itself.
     */
    @Override
    public boolean equals(Object o) {
        CategoryModel category = (CategoryModel) o;
        if (memCache != null && category != null) {
            return memCache .equals(category.memCache);
        }
        return false;
    }

    /**
     * Hashes the same field that equals compares, with 0 when it is null.
     */
    @Override
    public int hashCode() {
        return memCache != null ? memCache.hashCode() : 0;
    }

    /**
     * Reads the payload either from inside a top-level "data" object or from the top level, then
     * takes "data" under the fixed numeric key. A missing level, a missing "category" or "element"
     * array, or malformed input throws and is caught, returning null. Null entries, and entries
     * that fail to parse, are skipped.
     */
    public static CategoryModel parseFromJson(String result) {
        try{
            JSONObject jsonObject=(JSONObject) JSON.parse(result);
            JSONObject json;
            if(jsonObject.getJSONObject("data") != null) json = jsonObject.getJSONObject("data").getJSONObject("2019092501").getJSONObject("data");
            else json = jsonObject.getJSONObject("2019092501").getJSONObject("data");
            JSONArray jsonArray1 = json.getJSONArray("category");
            List<CategoryMenuModel> categoryMenuList = new ArrayList<>();
            for(int i = 0;i < jsonArray1.size();i ++){
                JSONObject jsonObject1=jsonArray1.getJSONObject(i);
                if (jsonObject1 != null) {
                    CategoryMenuModel category = CategoryMenuModel.parseFromJson(jsonObject1);
                    if (category != null) {
                        categoryMenuList.add(category);
                    }
                }
            }
            JSONArray jsonArray2 = json.getJSONArray("element");
            List<CategoryElementModel> categoryElementList = new ArrayList<>();
            for(int i = 0;i < jsonArray2.size();i ++){
                JSONObject jsonObject2=jsonArray2.getJSONObject(i);
                if (jsonObject2 != null) {
                    CategoryElementModel category = CategoryElementModel.parseFromJson(jsonObject2);
                    if (category != null) {
                        categoryElementList.add(category);
                    }
                }
            }
            return new CategoryModel(categoryMenuList, categoryElementList, result);
        }catch (Throwable t){
            return null;
        }
    }
}
