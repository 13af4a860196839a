// Stand-in for the mini-app app-info engine's request (com.alibaba.triver.appinfo.core.AppRequestParams): the main app (id, version) and the other apps asked in the same request, with the start parameters.
package com.alibaba.triver.appinfo.core;

import android.os.Bundle;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class AppRequestParams {
    public Pair<String, String> mainRequest;
    public Map<String, String> extRequest;
    public Bundle startParams;

    /** Every app asked: the main one and the others, id to version. */
    public Map<String, String> getRequests() {
        Map<String, String> requests = new HashMap<>();
        if (mainRequest != null) {
            requests.put(mainRequest.first, mainRequest.second);
        }
        if (extRequest != null) {
            requests.putAll(extRequest);
        }
        return requests;
    }
}
