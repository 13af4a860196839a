/*
 * Serializable template category with an id, a name and an open map of extra string attributes.
 */
package com.taobao.android.publisher.homemv.template.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 模板分类
 */
public class UgcTemplateCategoryModel implements Serializable {

    public transient static volatile IpChange $ipChange;

    /**
     * Key for looking up a promotion value in the extra map, which stays null until something
     * assigns it.
     */
    public static final String EXTRA_KEY_PROMOTION = "promotion";

    /**
     * 类型id
     */
    public String categoryId;
    /**
     * 类型名称
     */
    public String name;

    /**
     * 额外的属性
     */
    public HashMap<String,String> extra;
}
