// Stand-in for the mini-app kit's add-favour parameters (com.alibaba.triver.kit.favor.AddFavorOptParam): the app's favour request for the app's key; the business id and the flag are not sent by the app's request.
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

public class AddFavorOptParam extends FavorOptParam {

    public AddFavorOptParam(String appKey, Bundle launchParams, String bizId, boolean flag) {
        super(appKey, launchParams);
    }
}
