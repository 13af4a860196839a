// Stand-in for com.taobao.message.service.inter.FetchStrategy: where the message SDK's older services read from
package com.taobao.message.service.inter;

public enum FetchStrategy {
    /** The local copy only. */
    FORCE_LOCAL,
    /** The server's answer only. */
    FORCE_REMOTE,
    LOCAL_AND_REMOTE,
    /** The local copy, fetched from the server again once it is no longer valid. */
    REMOTE_WHILE_INVALID_LOCAL,
    /** The local copy, fetched from the server only when it lacks some. */
    REMOTE_WHILE_LACK_LOCAL
}
