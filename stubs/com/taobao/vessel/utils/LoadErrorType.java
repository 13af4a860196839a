// Stand-in for the page container's error kinds (com.taobao.vessel.utils.LoadErrorType): the kind of page that failed to load.
package com.taobao.vessel.utils;

public enum LoadErrorType {
    WEB_TYPE
}
