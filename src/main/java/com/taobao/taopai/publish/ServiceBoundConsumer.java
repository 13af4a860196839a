package com.taobao.taopai.publish;

import app.media.ResultConsumer;

public class ServiceBoundConsumer implements ResultConsumer {
    public static final ServiceBoundConsumer INSTANCE = new ServiceBoundConsumer();

    @Override
    public void accept(Object result) {
        // The cast assumes only the bound service arrives here.
        DefaultPublishManager.onServiceBound((PublishManagerService)result);
    }
}
