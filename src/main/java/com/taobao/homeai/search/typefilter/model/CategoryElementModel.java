/*
 * Element model for one screen category: a tag id and name plus a list of child tags. Each child
 * tag has an id, a name, an icon and a target URL.
 */
package com.taobao.homeai.search.typefilter.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * 屏类目元素模型
 *
 **/
@Keep
public class CategoryElementModel implements Serializable{


    public List<TypeTag> list;

    public String tagId;//当前tag id
    public String tagName;//当前tag名字

    /**
     * Turns the JSONObject into JSON text, then maps that text onto this class. Any Throwable is
     * caught and gives null; a null argument is one such case.
     */
    public static CategoryElementModel parseFromJson(JSONObject jsonObject){
        try{
        return JSON.parseObject(jsonObject.toJSONString(), CategoryElementModel.class);
        }catch (Throwable e){
                return null;
        }
    }

    /**
     * getData and setData read and write the list field.
     */
    public List<TypeTag> getData() {
        return list;
    }

    public void setData(List<TypeTag> list) {
        this.list = list;
    }

    public static class TypeTag  implements Serializable{
        public String tagId;//当前tag id
        public String name;//子类名
        public String icon;//当前类icon
        public String targetUrl;
    }

}
