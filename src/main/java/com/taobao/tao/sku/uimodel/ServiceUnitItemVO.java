package com.taobao.tao.sku.uimodel;

import java.io.Serializable;

/**
 * One service of a service group (`ServiceVO.servicesList`); no caller reads its fields.
 */
public class ServiceUnitItemVO implements Serializable {
}
