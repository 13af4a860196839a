// Stand-in for the mini-app kit's request of the app taken from the favourites (com.alibaba.triver.kit.favor.RemoveFavorRequest): the app's own one (app.core.RemoveFavoriteRequest) sent through the kit's network, its answer handed to the kit's callback.
package com.alibaba.triver.kit.favor;

import app.core.RemoveFavoriteRequest;

public class RemoveFavorRequest extends RemoveFavoriteRequest {

    public RemoveFavorRequest(FavorOptParam param, app.media.ResultCallback<Boolean, Boolean> callback) {
        super(param, FavorOptParam.answerTo(callback));
    }

    public void execute() {
        request();
    }
}
