// Stand-in for the mini-app kit's service-account query (com.alibaba.triver.kit.favor.GetServiceAccountInfoCallback): the app's own one (app.core.MiniAppNameParser) sent through the kit's network, the account's name handed to the kit's callback as its result.
package com.alibaba.triver.kit.favor;

import app.core.ConfigRequest;
import app.core.MiniAppNameParser;

public class GetServiceAccountInfoCallback extends MiniAppNameParser {

    public GetServiceAccountInfoCallback(GetServiceAccountInfoParam param, final app.media.ResultCallback<GetServiceAccountResult, GetServiceAccountResult> callback) {
        super(param, new ConfigRequest.ResultCallback<String, String>() {
            @Override
            public void onSuccess(String name) {
                callback.onSuccess(name == null ? null : new GetServiceAccountResult(name));
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String extra) {
                callback.onError(errorCode, errorMessage, null);
            }
        });
    }

    public void execute() {
        request();
    }
}
