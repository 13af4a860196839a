package com.taobao.tao.sku.request.common;

import com.alibaba.fastjson.JSONObject;

/**
 * The answer of a common query: its data as JSON, read by key.
 */
public class CommonQueryData extends JSONObject {
}
