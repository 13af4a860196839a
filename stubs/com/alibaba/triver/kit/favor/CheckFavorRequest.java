// Stand-in for the mini-app kit's request of whether the app is favoured (com.alibaba.triver.kit.favor.CheckFavorRequest): the app's own one (app.core.IsFavoriteRequest) sent through the kit's network, its answer handed to the kit's callback.
package com.alibaba.triver.kit.favor;

import app.core.IsFavoriteRequest;

public class CheckFavorRequest extends IsFavoriteRequest {

    public CheckFavorRequest(FavorOptParam param, app.media.ResultCallback<Boolean, Boolean> callback) {
        super(param, FavorOptParam.answerTo(callback));
    }

    public void execute() {
        request();
    }
}
