// Stand-in for com.taobao.message.biz.orm.po.expression.ExpressionMainEntity, a class that the first commit uses and holds in no file of its package, written from its callers: one expression (sticker) of a package, a row of the ExpressionMain table (ExpressionMainEntityDao).
package com.taobao.message.biz.orm.po.expression;

import java.io.Serializable;

/**
 * one expression (sticker) of a package, a row of the ExpressionMain table (ExpressionMainEntityDao).
 */
public class ExpressionMainEntity implements Serializable {

    public Long id;
    public Long pid;
    public String previewPath;
    public String dynamicPath;
    public Long modifyTime;
    public String name;
    public String md5;
    public String mineType;
    public Integer width;
    public Integer height;
    public Integer status;

    public ExpressionMainEntity() {
    }

    public ExpressionMainEntity(Long id, Long pid, String previewPath, String dynamicPath, Long modifyTime, String name, String md5, String mineType, Integer width, Integer height, Integer status) {
        this.id = id;
        this.pid = pid;
        this.previewPath = previewPath;
        this.dynamicPath = dynamicPath;
        this.modifyTime = modifyTime;
        this.name = name;
        this.md5 = md5;
        this.mineType = mineType;
        this.width = width;
        this.height = height;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getDynamicPath() {
        return dynamicPath;
    }

    public void setDynamicPath(String dynamicPath) {
        this.dynamicPath = dynamicPath;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMineType() {
        return mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
