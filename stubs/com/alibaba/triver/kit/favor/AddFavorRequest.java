// Stand-in for the mini-app kit's request of the app added to the favourites (com.alibaba.triver.kit.favor.AddFavorRequest): the app's own one (app.core.AddFavoriteRequest) sent through the kit's network, its answer handed to the kit's callback.
package com.alibaba.triver.kit.favor;

import app.core.AddFavoriteRequest;

public class AddFavorRequest extends AddFavoriteRequest {

    public AddFavorRequest(FavorOptParam param, app.media.ResultCallback<Boolean, Boolean> callback) {
        super(param, FavorOptParam.answerTo(callback));
    }

    public void execute() {
        request();
    }
}
