/*
 * Lists the two container kinds, GENERIC and MINIAPP, as a closed set of constants.
 */
package com.taobao.pha.core;

public enum PHAContainerType {
    GENERIC,
    MINIAPP
}
