/*
 * Strategies for where data comes from: local only, remote only, remote when local lacks, or both.
 */
package com.taobao.message.uibiz.service.tools;

public enum FetchStrategy {

    /**
     * 强制从本地获取，不论是否需要
     */
    FORCE_LOCAL,
    /**
     * 强制从远端获取，不论是否需要
     */
    FORCE_REMOTE,
    /**
     * 本地缺少时获取
     */
    REMOTE_WHILE_LACK_LOCAL,

    LOCAL_AND_REMOTE,

}
