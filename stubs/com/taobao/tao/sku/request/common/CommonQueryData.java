// Stand-in for com.taobao.tao.sku.request.common.CommonQueryData, a class that the first commit uses and holds in no file of its package, written from its callers: The answer of a common query: its data as JSON, read by key.
package com.taobao.tao.sku.request.common;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer of a common query: its data as JSON, read by key.
 */
public class CommonQueryData extends JSONObject {
}
