/*
 * Contract for one expression record: its id, pid, name, dynamic and preview paths, width and
 * height, md5, mineType and modify time, plus the status it inherits from StatusAble.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces;

import com.taobao.message.ui.expression.wangxin.roam.bean.StatusAble;

public interface IExpressionMain extends StatusAble {
    /**
     * Every numeric accessor uses a boxed type (Long, Integer), so a value can be null and must be
     * checked before unboxing.
     */
    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    Long getPid();

    void setPid(Long pid);

    String getDynamicPath();

    void setDynamicPath(String dynamicPath);

    Integer getHeight();

    void setHeight(Integer height);

    Integer getWidth();

    void setWidth(Integer width);

    void setMd5(String md5);

    String getMd5();

    void setMineType(String mineType);

    @Override
    void setStatus(Integer status);

    String getPreviewPath();

    void setPreviewPath(String previewPath);

    String getMineType();

    Long getModifyTime();

    void setModifyTime(Long modifyTime);

    @Override
    Integer getStatus();

}
