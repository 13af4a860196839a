/*
 * Network service contract: synchronous calls return a NetResult, asynchronous ones report through
 * a NetDataListener, and the overloads that take a ResponseDataParser use that custom parser.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

import com.taobao.message.zhouyi.mvvm.shell.IZyService;

/**
 * 网络服务的接口类
 */
public interface NetService extends IZyService {

    NetResult syncConnect(NetRequest netRequest);
    void asynConnect(NetRequest netRequest, NetDataListener netDataListener);
    NetResult syncConnect(NetRequest request, ResponseDataParser dataParser);
    void asynConnect(NetRequest request, NetDataListener listener, ResponseDataParser dataParser);

}
