package com.taobao.message.kit.util;

/**
 * The same typed map readers as the service layer's ValueUtil, under the kit's name.
 */
public class ValueUtil extends com.taobao.message.service.inter.tool.ValueUtil {
}
