/*
 * Menu entry holding a tag id and a tag name.
 */
package com.taobao.homeai.search.typefilter.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 屏类目菜单模型
 *
 **/
@Keep
public class CategoryMenuModel  implements Serializable{

    public  String tagId;
    public String tagName;

    /**
     * Converts the object to JSON text and maps it back onto this class. Any Throwable, including
     * the one a null argument raises, is swallowed and returns null.
     */
    public static CategoryMenuModel parseFromJson(JSONObject jsonObject){
        try{
            return JSON.parseObject(jsonObject.toJSONString(), CategoryMenuModel.class);
        }catch (Throwable e){
            return null;
        }
    }


}
