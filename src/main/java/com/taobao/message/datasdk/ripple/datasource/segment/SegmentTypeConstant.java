/*
 * Holds the integer segment type code TYPE_MESSAGE, set to 0.
 */
package com.taobao.message.datasdk.ripple.datasource.segment;

public class SegmentTypeConstant {
    public static int TYPE_MESSAGE = 0;
}
