/*
 * Receives the outcome of an app request: the loaded app models, or a result code, message and
 * JSON payload.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface RequestCallback2 {
    @WorkerThread
    void onAppModels(List<AppModel> appModels);

    @WorkerThread
    void onResult(String resultCode, String resultMessage, JSONObject result);
}
