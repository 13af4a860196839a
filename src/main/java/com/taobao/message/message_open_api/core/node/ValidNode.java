/*
 * Rejects a package with no request or an empty api name, then rejects any api whose name appears
 * in a JSON array read from config group "mpm_container_switch", key "mpm_open_api_blacklist".
 * Both rejections are reported through the observer's onError, and a package that passes gets no
 * callback.
 */
package com.taobao.message.message_open_api.core.node;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.message_open_api.constant.ErrorCodes;
import com.taobao.message.message_open_api.core.CallException;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.service.inter.tool.TextUtils;

import app.core.Consumer;

public class ValidNode implements Consumer<CallManager.CallPackage> {
    @Override
    public void accept(CallManager.CallPackage callPackage) throws Exception {
        //检查请求是否为空
        if(callPackage.request == null || TextUtils.isEmpty(callPackage.api)) {
            callPackage.observer.onError(new CallException("-1","request or api is null"));
            return;
        }
        //检查是否为黑名单
        String list = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_container_switch", "mpm_open_api_blacklist", "[]");
        // A null result or an empty array skips the check entirely.
        JSONArray array = JSON.parseArray(list);
        if(array != null && array.size() > 0) {
            for(int i = 0 ; i < array.size() ; i ++) {
                // Each element is compared to the api name as an exact string, so ["a.b"] blocks
                // only api "a.b"; the loop stops at the first match.
                String api = array.getObject(i,String.class);
                if(TextUtils.equals(api,callPackage.api)) {
                    if(callPackage.observer!=null){
                        callPackage.observer.onError(new CallException(ErrorCodes.ERR_CODE_LOGIN_FAIL,"api includes black_list"));
                    }
                    return;
                }
            }
        }
    }
}
