package com.taobao.android.detail.core.request.area;

import java.io.Serializable;

/**
 * 支持配送的地区 结果定义
 */
public class QuerySupportedAreaListResult extends
    BasicQuerySupportedAreaListResult implements Serializable {

}
