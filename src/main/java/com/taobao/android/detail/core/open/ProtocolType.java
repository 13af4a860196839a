/*
 * Lists the protocol kinds a DetailBusinessContext can report: unknown, default or Ultron.
 */
package com.taobao.android.detail.core.open;

public enum ProtocolType {
    TYPE_UNKNOWN,
    TYPE_DEFAULT,
    TYPE_ULTRON;
}
