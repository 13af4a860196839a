// Stand-in for com.taobao.taopai2.material.materialdetail.MaterialDetailBean, a class that the first commit uses and holds in no file of its package, written from its callers: One material of the material center: what it is, who made it and where its resource package is.
package com.taobao.taopai2.material.materialdetail;

/**
 * One material of the material center: what it is, who made it and where its resource package is.
 */
public class MaterialDetailBean {
    public long tid;
    public String name;
    public String creatorName;
    public String logoUrl;
    public int materialType;
    public String resourceUrl;
    public long modifiedTime;
    public int version;
}
