/*
 * Untyped JSON payload: a fastjson JSONObject subclass with no added members.
 */
package com.taobao.tao.sku.request.cross;

import com.alibaba.fastjson.JSONObject;

public class AsyncSkuModel extends JSONObject {
}
