// Stand-in for com.taobao.message.biz.orm.po.expression.ExpressionPkgMainEntity, a class that the first commit uses and holds in no file of its package, written from its callers: one expression package of the user, a row of the ExpressionPkgMain table (ExpressionPkgMainEntityDao).
package com.taobao.message.biz.orm.po.expression;

import java.io.Serializable;

/**
 * one expression package of the user, a row of the ExpressionPkgMain table (ExpressionPkgMainEntityDao).
 */
public class ExpressionPkgMainEntity implements Serializable {

    public Long pid;
    public String userId;
    public Integer expressionCount;
    public Long modifyTime;
    public String logoUrl;
    public String name;
    public String roamId;
    public Integer status;

    public ExpressionPkgMainEntity() {
    }

    public ExpressionPkgMainEntity(Long pid, String userId, Integer expressionCount, Long modifyTime, String logoUrl, String name, String roamId, Integer status) {
        this.pid = pid;
        this.userId = userId;
        this.expressionCount = expressionCount;
        this.modifyTime = modifyTime;
        this.logoUrl = logoUrl;
        this.name = name;
        this.roamId = roamId;
        this.status = status;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getExpressionCount() {
        return expressionCount;
    }

    public void setExpressionCount(Integer expressionCount) {
        this.expressionCount = expressionCount;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoamId() {
        return roamId;
    }

    public void setRoamId(String roamId) {
        this.roamId = roamId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
