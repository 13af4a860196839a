package com.taobao.android.msoa;

import java.util.Map;

/**
 * The app's service broker client (written from its one caller, {@code MsoaReporter}): a page
 * started for a service request tells the broker its result under the request's id. No service
 * requests are made through the broker in this app, so none waits for a result: a result is
 * dropped.
 */
public class MSOAClient {
    private static final MSOAClient INSTANCE = new MSOAClient();

    public static MSOAClient getInstance() {
        return INSTANCE;
    }

    public void onRequestSuccess(String requestId, Map<String, Object> result) {
    }
}
