// Stand-in for com.taobao.taopai.business.request.material.data.MaterialDataRequestParam, a class that the first commit uses and holds in no file of its package, written from its callers: The template material list request (mtop.acp.taopai.template.material.list): one page of the materials of a style and type, in the given sort order.
package com.taobao.taopai.business.request.material.data;

import java.io.Serializable;

/**
 * The template material list request (mtop.acp.taopai.template.material.list): one page of the
 * materials of a style and type, in the given sort order.
 */
public class MaterialDataRequestParam implements Serializable {
    public int subStyleId;
    public Long styleId;
    public Long typeId;
    public String templateType;
    public int subPageNo;
    public int pageSize;
    public int sortOrder;

    public MaterialDataRequestParam(int subStyleId, Long styleId, Long typeId, String templateType,
                                    int subPageNo, int pageSize, int sortOrder) {
        this.subStyleId = subStyleId;
        this.styleId = styleId;
        this.typeId = typeId;
        this.templateType = templateType;
        this.subPageNo = subPageNo;
        this.pageSize = pageSize;
        this.sortOrder = sortOrder;
    }
}
