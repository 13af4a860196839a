// Stand-in for com.alibaba.anynetwork's NetworkService: a service that sets itself up from its context and runs the requests it can handle
package com.alibaba.anynetwork;

import app.core.ServiceContext;

public interface NetworkService<T> {
    void init(ServiceContext context);

    void update(ServiceContext context);

    void execute(T request);

    void enqueue(T request);

    boolean canHandle(T request);
}
