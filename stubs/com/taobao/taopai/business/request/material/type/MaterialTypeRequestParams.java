// Stand-in for com.taobao.taopai.business.request.material.type.MaterialTypeRequestParams, a class that the first commit uses and holds in no file of its package, written from its callers: The template material category request (mtop.acp.taopai.material.category.list): one page of the categories under a parent.
package com.taobao.taopai.business.request.material.type;

import java.io.Serializable;

/**
 * The template material category request (mtop.acp.taopai.material.category.list): one page of
 * the categories under a parent.
 */
public class MaterialTypeRequestParams implements Serializable {
    public String bizCode;
    public int pageNo;
    public Long parentId;
    public int pageSize;

    public MaterialTypeRequestParams(String bizCode, int pageNo, Long parentId, int pageSize) {
        this.bizCode = bizCode;
        this.pageNo = pageNo;
        this.parentId = parentId;
        this.pageSize = pageSize;
    }
}
