// Stand-in for the open-platform SDK's API kind (com.taobao.wopccore.common.ApiType): which channel an authorised call came through.
package com.taobao.wopccore.common;

public enum ApiType {
    MTOP,
    JSBRIDGE,
    HTTP,
    WEEX_C,
    WEEX_M,
    WINDMILL_API
}
