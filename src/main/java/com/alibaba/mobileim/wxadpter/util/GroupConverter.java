/*
 * Declares an empty converter class with no fields or methods.
 */
package com.alibaba.mobileim.wxadpter.util;

public class GroupConverter {
}
