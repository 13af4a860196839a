/*
 * Builds the JSON body for a tid request from the device pa, a user agent, the utdid and the
 * type/method action of the request config. It then hands the bytes of that body to the next
 * decorator in the chain, or returns them itself when this decorator is the last one.
 */
package com.alipay.android.msp.network.decorator;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.exception.AppErrorException;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.MspConfig;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.android.alibaba.ip.runtime.IpChange;

public class TidRequestDecorator extends BaseDecorator {
    public static transient volatile IpChange $ipChange;

    public TidRequestDecorator(int bizId, BaseDecorator baseDecorator) {
        super(bizId, baseDecorator);
    }

    @Override
    public byte[] todo(byte[] data, String extra) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("todo.([BLjava/lang/String;)[B", new Object[]{this, data, extra});
        }
        JSONObject requestJson = new JSONObject();
        GlobalHelper globalHelper = GlobalHelper.getInstance();
        requestJson.put("pa", (Object) MspConfig.getInstance().getPa(globalHelper.getContext()));
        String apdidToken = PhoneCashierMspEngine.getMspBase().getApdidToken(globalHelper.getContext());
        // A token longer than 15 characters selects user agent variant 1, and an empty or shorter
        // token selects variant 2, using the same rule as the first RPC request.
        if (!TextUtils.isEmpty(apdidToken) && apdidToken.length() > 15) {
            requestJson.put("ua", (Object) MspConfig.getInstance().getUserAgentByType(true, 1));
        } else {
            requestJson.put("ua", (Object) MspConfig.getInstance().getUserAgentByType(true, 2));
        }
        requestJson.put("utdid", (Object) globalHelper.getUtdid(globalHelper.getContext()));
        JSONObject actionJson = new JSONObject();
        actionJson.put("type", (Object) this.requestConfig.getType());
        actionJson.put("method", (Object) this.requestConfig.getMethod());
        requestJson.put("action", (Object) actionJson);
        if (this.nextDecorator != null) {
            this.nextDecorator.setRequestConfig(this.requestConfig);
            return this.nextDecorator.todo(requestJson.toString().getBytes(), extra);
        }
        return requestJson.toString().getBytes();
    }

    @Override
    public String undo(Object response) throws AppErrorException, JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("undo.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, response});
        }
        return null;
    }
}
