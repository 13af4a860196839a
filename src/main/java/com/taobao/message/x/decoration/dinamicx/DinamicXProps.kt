/*
 * Props for a DinamicX component. Every field defaults to null, so callers may pass any subset.
 */
package com.taobao.message.x.decoration.dinamicx

import com.alibaba.fastjson.JSONObject

data class DinamicXProps(
        val templateId: Int? = null,
        val dinamicXData: JSONObject? = null,
        val dinamicXLifecycle: DinamicXLifecycle? = null)
