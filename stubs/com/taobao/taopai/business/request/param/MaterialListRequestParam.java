// Stand-in for com.taobao.taopai.business.request.param.MaterialListRequestParam, a class that the first commit uses and holds in no file of its package, written from its callers: The material center's material list request (mtop.alibaba.tspeditor.material.list): one page of the materials under a category.
package com.taobao.taopai.business.request.param;

import java.io.Serializable;

/**
 * The material center's material list request (mtop.alibaba.tspeditor.material.list): one page of
 * the materials under a category.
 */
public class MaterialListRequestParam implements Serializable {
    public String bizCode;
    public String scene;
    public int pageNumber;
    public long materialId;
    public int rowByPage;
    public long spaceId;
    public int categoryLevel;
    public int withHistory;

    public MaterialListRequestParam(String bizCode, String scene, int pageNumber, long materialId,
                                    int rowByPage, long spaceId, int categoryLevel, int withHistory) {
        this.bizCode = bizCode;
        this.scene = scene;
        this.pageNumber = pageNumber;
        this.materialId = materialId;
        this.rowByPage = rowByPage;
        this.spaceId = spaceId;
        this.categoryLevel = categoryLevel;
        this.withHistory = withHistory;
    }
}
