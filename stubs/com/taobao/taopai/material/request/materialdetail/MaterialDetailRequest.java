// Stand-in for com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest, a class that the first commit uses and holds in no file of its package, written from its callers: The detail of one material (by id) of a biz line, and which of its resources to fetch.
package com.taobao.taopai.material.request.materialdetail;

import com.taobao.taopai.material.request.base.MaterialRequestParams;

/**
 * The detail of one material (by id) of a biz line, and which of its resources to fetch.
 */
public class MaterialDetailRequest extends MaterialRequestParams {
    private final String bizLine;
    private final long id;
    private int type;

    public MaterialDetailRequest(String bizLine, long id) {
        this.bizLine = bizLine;
        this.id = id;
    }

    @Override
    public String getBizLine() {
        return bizLine;
    }

    public long getId() {
        return id;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getType() {
        return type;
    }
}
