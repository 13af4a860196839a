// Stand-in for the mini-app kit's service-account query parameters (com.alibaba.triver.kit.favor.GetServiceAccountInfoParam): the app's own request of the account that notifies for a mini-app (app.core.RelativeNotifyRequest), for the app's key.
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

import app.core.RelativeNotifyRequest;

public class GetServiceAccountInfoParam extends RelativeNotifyRequest {

    public GetServiceAccountInfoParam(String appKey, Bundle launchParams) {
        super(appKey);
    }
}
