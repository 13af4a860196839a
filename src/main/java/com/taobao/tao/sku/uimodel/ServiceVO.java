package com.taobao.tao.sku.uimodel;

import java.io.Serializable;
import java.util.List;

/**
 * 服务组合
 */
public class ServiceVO implements Serializable {
    /**
     * 是否支持必选
     */
    public boolean isRequired;
    /**
     * 是否可操作
     */
    public boolean canOperate;
    /**
     * 是否是多选
     */
    public boolean isGroupMulti;
    /**
     * 服务列表
     */
    public List<List<ServiceUnitItemVO>> servicesList;
}
