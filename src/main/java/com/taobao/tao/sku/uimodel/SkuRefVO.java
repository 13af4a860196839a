/*
 * SKU property group: a property id, empty by default, and its value list, which stays null until
 * assigned.
 */
package com.taobao.tao.sku.uimodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拍系统SKU属性组
 */
public class SkuRefVO implements Serializable {

    public SkuRefVO() {

    }

    /**
     * 属性ID
     */
    public String refKey = "";
    /**
     * 属性值组合
     */
    public ArrayList<String> refValue = null;
}
