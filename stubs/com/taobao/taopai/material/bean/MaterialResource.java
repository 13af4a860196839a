// Stand-in for com.taobao.taopai.material.bean.MaterialResource, a class that the first commit uses and holds in no file of its package, written from its callers: A material whose resource package is on the device: its description, the directory it is unpacked in and the material json there.
package com.taobao.taopai.material.bean;

import java.io.Serializable;

/**
 * A material whose resource package is on the device: its description, the directory it is
 * unpacked in and the material json there.
 */
public class MaterialResource implements Serializable {
    private long tid;
    private String name;
    private String creatorName;
    private String logoUrl;
    private int materialType;
    private long modifiedTime;
    private String dirPath;
    private String materialJsonPath;

    public void copyFrom(com.taobao.taopai2.material.res.MaterialResource resource) {
        tid = resource.tid;
        name = resource.name;
        creatorName = resource.creatorName;
        logoUrl = resource.logoUrl;
        materialType = resource.materialType;
        modifiedTime = resource.modifiedTime;
        dirPath = resource.dirPath;
        materialJsonPath = resource.materialJsonPath;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getMaterialJsonPath() {
        return materialJsonPath;
    }

    public void setMaterialJsonPath(String materialJsonPath) {
        this.materialJsonPath = materialJsonPath;
    }
}
