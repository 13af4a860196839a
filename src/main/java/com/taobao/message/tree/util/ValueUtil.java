package com.taobao.message.tree.util;

/**
 * The same typed map readers as the service layer's ValueUtil, under the tree's name.
 */
public class ValueUtil extends com.taobao.message.service.inter.tool.ValueUtil {
}
