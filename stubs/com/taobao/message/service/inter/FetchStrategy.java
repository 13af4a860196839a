// Stand-in for com.taobao.message.service.inter.FetchStrategy: where the message SDK's older services read from
package com.taobao.message.service.inter;

public enum FetchStrategy {
    LOCAL_AND_REMOTE
}
