/*
 * Passes the spm_c and spm_d parameters to the page track provider for the caller's page, or fails
 * with ERR_CODE_INVALID_PARAM when either key is absent.
 */
package com.taobao.message.message_open_api.api.component.container;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.message_open_api.api.ICall;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.util.CUtil;

import java.util.Map;

/**
 * UpdateCall spmC/D
 */

public class UpdateSPMCall implements ICall<Void> {
    @Override
    public void call(JSONObject params, Map<String, Object> context, IObserver<Void> subscriber) {
        OpenContext openContext = CUtil.getOpenContextFromContext(context);
        // Both keys must be present; a key present with a null value still passes this check.
        if(params.containsKey("spm_c") && params.containsKey("spm_d")) {
            // null is passed for the two arguments before spm_c, so only the C and D values are
            // supplied.
            ConfigManager.getInstance().getPageTrackProvider().updateCntSpm(openContext.getContext(), null, null, params.getString("spm_c"), params.getString("spm_d"));
            subscriber.onComplete();
        } else {
            subscriber.onError(new CallException(ErrorCodes.ERR_CODE_INVALID_PARAM, "spm param invalid!!!"));
        }
    }
}
