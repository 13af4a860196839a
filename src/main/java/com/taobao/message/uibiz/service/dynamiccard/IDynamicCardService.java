/*
 * Declares loading of card content from an untyped card object, reported through a success-or-fail
 * listener. It also declares running a list of actions or an action URL against a view within an
 * activity.
 */
package com.taobao.message.uibiz.service.dynamiccard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

public interface IDynamicCardService {

    public interface ILoadLisenter {
        void onSuccess();
        void onFail();
    }

    public interface IActionCallback {
        /**
         * These are codes for onError; a result from a launched activity arrives separately
         * through onSuccessResultIntent, with its result code and Intent.
         */
        int ERROR = 0;
        int ERROR_NETWORK_NULL = 1;
        int ERROR_SERVER_ERR = 255;
        int ERROR_UNPACK_ERR = 254;

        void onSuccess(Map<String, Object> response);
        void onError(int errCode, String errMsg);
        void onSuccessResultIntent(int resultCode, Intent data);
    }

    void loadCardContent(Object cardData, ILoadLisenter iLoadLisenter);

    void callActions(Activity activity, List<String> actionList, String actionUrl, View actionView, Object data, IActionCallback callback);
}
