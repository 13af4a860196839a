// Stand-in for com.taobao.taopai.business.request.param.MaterialCategoryRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers: The material center's category list request (mtop.alibaba.tspeditor.material.category.list): the categories of one level under a parent, for a business and scene.
package com.taobao.taopai.business.request.param;

import java.io.Serializable;

/**
 * The material center's category list request (mtop.alibaba.tspeditor.material.category.list):
 * the categories of one level under a parent, for a business and scene.
 */
public class MaterialCategoryRequestParams implements Serializable {
    public String bizCode;
    public String scene;
    public int categoryLevel;
    public long parentId;
    public int rowByPage;
    public long spaceId;

    public MaterialCategoryRequestParams(String bizCode, String scene, int categoryLevel,
                                         long parentId, int rowByPage, long spaceId) {
        this.bizCode = bizCode;
        this.scene = scene;
        this.categoryLevel = categoryLevel;
        this.parentId = parentId;
        this.rowByPage = rowByPage;
        this.spaceId = spaceId;
    }
}
