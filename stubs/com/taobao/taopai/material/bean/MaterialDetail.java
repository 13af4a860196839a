// Stand-in for com.taobao.taopai.material.bean.MaterialDetail, a class that the first commit uses and holds in no file of its package, written from its callers: A material of the material lists (stickers, filters...): what it is and where its resource package is.
package com.taobao.taopai.material.bean;

import com.taobao.taopai2.material.materialdetail.MaterialDetailBean;

import java.io.Serializable;

/**
 * A material of the material lists (stickers, filters...): what it is and where its resource
 * package is.
 */
public class MaterialDetail implements Serializable {
    private long tid;
    private String name;
    private String creatorName;
    private String logoUrl;
    private int materialType;
    private String resourceUrl;
    private long modifiedTime;

    public void copyFrom(MaterialDetailBean bean) {
        tid = bean.tid;
        name = bean.name;
        creatorName = bean.creatorName;
        logoUrl = bean.logoUrl;
        materialType = bean.materialType;
        resourceUrl = bean.resourceUrl;
        modifiedTime = bean.modifiedTime;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }
}
