// Stand-in for com.taobao.message.tree.util.ValueUtil, a class that the first commit uses and holds in no file of its package, written from its callers: The same typed map readers as the service layer's ValueUtil, under the tree's name, and the SQL functions' readers of a number given as text.
package com.taobao.message.tree.util;

/**
 * The same typed map readers as the service layer's ValueUtil, under the tree's name, and the
 * SQL functions' readers of a number given as text.
 */
public class ValueUtil extends com.taobao.message.service.inter.tool.ValueUtil {

    /** The number the text holds, or the default when it is null or no number. */
    public static int getInteger(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
