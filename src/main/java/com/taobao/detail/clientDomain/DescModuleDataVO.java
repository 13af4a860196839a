/*
 * Serializable holder for a description module, mapping keys to component data.
 */
package com.taobao.detail.clientDomain;

import com.taobao.detail.domain.tuwen.module.BaseComponentData;

import java.io.Serializable;
import java.util.Map;

/**
 * 描述模块数据
 */
public class DescModuleDataVO implements Serializable {

    public Map<String, BaseComponentData> componentDataMap;
}
