// Stand-in for the mini-app kit's remove-favour parameters (com.alibaba.triver.kit.favor.RemoveFavorOptParam): the app's favour request for the app's key; the flag is not sent by the app's request.
package com.alibaba.triver.kit.favor;

import android.os.Bundle;

public class RemoveFavorOptParam extends FavorOptParam {

    public RemoveFavorOptParam(String appKey, Bundle launchParams, boolean flag) {
        super(appKey, launchParams);
    }
}
