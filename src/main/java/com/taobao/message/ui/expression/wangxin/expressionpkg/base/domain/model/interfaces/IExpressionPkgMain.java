/*
 * Contract for an expression package record: pid, name, owning userId, logo URL, expression count,
 * roamId and modify time, with status taken from StatusAble.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces;

import com.taobao.message.ui.expression.wangxin.roam.bean.StatusAble;

public interface IExpressionPkgMain extends StatusAble {

    Long getPid();

    void setPid(Long pid);

    String getName();

    String getUserId();

    void setName(String name);

    String getLogoUrl();

    void setLogoUrl(String logoUrl);

    /**
     * The count is a boxed Integer and can be null, so check it before any arithmetic.
     */
    Integer getExpressionCount();

    void setExpressionCount(Integer expressionCount);

    String getRoamId();

    void setRoamId(String roamId);

    @Override
    void setStatus(Integer status);

    void setUserId(String id);

    @Override
    Integer getStatus();

    Long getModifyTime();

    void setModifyTime(Long modifyTime);
}
