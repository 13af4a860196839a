/*
 * Serializable result carrying one url string for the custom link query.
 */
package com.taobao.android.detail.core.request.isv;

import java.io.Serializable;

/**
 * 三方商家商品自定义链接查询
 *
 */

public class QueryIsvUrlRequestResult implements Serializable {

    public String url;
}
