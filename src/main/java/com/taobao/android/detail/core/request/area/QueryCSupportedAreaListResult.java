package com.taobao.android.detail.core.request.area;

import java.io.Serializable;

/**
 * 查询支持配送区域列表网络请求结果定义
 */
public class QueryCSupportedAreaListResult extends
    BasicQuerySupportedAreaListResult implements Serializable {

}
