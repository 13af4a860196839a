/*
 * Handles the result of a circle-count network request for a PublishPresenter. Each callback first
 * checks, through the presenter's static accessors, that its activity still exists and is not
 * destroyed. A successful response is told to the presenter by calling onCircleCountLoaded, but
 * only when its data parses into a CircleCountResponse.
 */
package com.taobao.android.publisher.modules.publish;

import com.alibaba.fastjson.JSON;
import com.taobao.android.publisher.modules.publish.cricle.CircleCountResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CircleCountListener implements IRemoteBaseListener {

    private final PublishPresenter presenter;

    public CircleCountListener(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Returning early when the activity is missing or destroyed keeps a late network callback
        // from reaching a screen that is gone.
        if (PublishPresenter.accessActivity(presenter) == null || PublishPresenter.accessActivityForCheck(presenter).isDestroyed()) {
            return;
        }

        // A null response, or one whose API call did not succeed, is dropped without telling the
        // presenter.
        if (mtopResponse == null || !mtopResponse.isApiSuccess()) {
            return;
        }

        JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
        if (dataJsonObject == null) {
            return;
        }
        try {
            // The parsed object's fields are not passed on. Only a non-null parse triggers the
            // presenter callback, and any parse exception is swallowed by the catch below.
            CircleCountResponse opResponse = JSON.parseObject(dataJsonObject.toString(), CircleCountResponse.class);
            if (opResponse == null) {
                return;
            }
            PublishPresenter.onCircleCountLoaded(presenter);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // The error callbacks only perform the same activity check and then do nothing more.
        if (PublishPresenter.accessActivityOnError(presenter) == null || PublishPresenter.accessActivityForCheckOnError(presenter).isDestroyed()) {
            return;
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        if (PublishPresenter.accessActivityOnSystemError(presenter) == null || PublishPresenter.accessActivityForCheckOnSystemError(presenter).isDestroyed()) {
            return;
        }
    }
}
