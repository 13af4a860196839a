// Stand-in for the mini-app engine's bridge result status (com.taobao.windmill.module.base.Status): why a bridge call failed, as the image bridge reports it.
package com.taobao.windmill.module.base;

public enum Status {
    PARAM_ERR,
    NO_PERMISSION,
    USER_CANCELED,
    FAILED,
    EXCEPTION
}
