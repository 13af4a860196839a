package com.taobao.message.kit.util;

/**
 * The same string checks as the service layer's TextUtils, under the kit's name.
 */
public class TextUtils extends com.taobao.message.service.inter.tool.TextUtils {
}
