/*
 * Serializable second-level category of a group; PublishGroupView shows each bean's classifyName
 * as one checkbox label.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import java.io.Serializable;

public class SubCircleBean implements Serializable {

    /**
     * 二级分组id
     */
    public String classifyId;

    /**
     * 二级分组类型
     */
    public int type;

    /**
     * 二级分组名称
     */
    public String classifyName;

    /**
     * 是否选中
     */
    public boolean selected;


    public SubCircleBean() {
    }

    /**
     * Sets the id, type and name; selected keeps its default of false.
     */
    public SubCircleBean(String classifyId, int type, String classifyName) {
        this.classifyId = classifyId;
        this.type = type;
        this.classifyName = classifyName;
    }
}
