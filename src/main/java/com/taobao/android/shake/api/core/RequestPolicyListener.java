/*
 * Handles the policy (pre-shake) response. A direct answer with a non-empty title and url shows
 * the tip at once through onPreShakeSuccess. Any other outcome falls through to
 * controller.requestPolicy, which starts the recommendation request chain: an empty response,
 * direct false, a missing field, a network or system error, or a parse exception. Every callback
 * first returns if a result is already shown.
 */
package com.taobao.android.shake.api.core;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class RequestPolicyListener implements IRemoteBaseListener {
    final HomepageShakeController controller;
    final ShakePolicy policy;

    public RequestPolicyListener(HomepageShakeController controller, ShakePolicy policy) {
        this.controller = controller;
        this.policy = policy;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo,
                          Object o) {
        try {
            if (controller.isResultShown()) {
                return;
            }

            boolean needShakeRequest = false;

            // An empty response skips both the pass and the failure events and goes straight on to
            // the next request.
            if (mtopResponse == null || mtopResponse.getDataJsonObject() == null) {
                controller.requestPolicy(policy);
                return;
            }

            JSONObject dataObject = mtopResponse.getDataJsonObject();
            if (dataObject != null) {
                // getBoolean throws when "direct" is missing or not a boolean. The catch then
                // records a failure with the exception message and still continues the chain.
                boolean direct = dataObject.getBoolean("direct");
                if (direct) {
                    String title = dataObject.getString("title");
                    String url = dataObject.getString("url");

                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                        controller.onPreShakeSuccess(url, title);
                        return;
                    } else {
                        needShakeRequest = true;
                    }
                } else {
                    needShakeRequest = true;
                }
            } else {
                needShakeRequest = true;
            }

            // A pass event is recorded before the chain continues, which separates "no direct
            // result" from a failed call in statistics.
            if (needShakeRequest) {
                controller.reportPreShakePass();
                controller.requestPolicy(policy);
            }
        } catch (Throwable e) {
            controller.reportPreShakeFailure("-1", e.getMessage());
            controller.requestPolicy(policy);
        }
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        if (controller.isResultShown()) {
            return;
        }
        // With a null response no failure event is recorded, but the flow still moves on to
        // requestPolicy.
        if (mtopResponse != null) {
            controller.reportPreShakeFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        }

        controller.requestPolicy(policy);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        if (controller.isResultShown()) {
            return;
        }
        // As with onError, only a non-null response is reported before the chain continues.
        if (mtopResponse != null) {
            controller.reportPreShakeFailure(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        }

        controller.requestPolicy(policy);
    }
}
