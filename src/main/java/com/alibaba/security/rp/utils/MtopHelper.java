/*
 * Sends one blocking mtop call and returns the raw MtopResponse unchanged. The parameter map
 * becomes the request data string, and the request is built under the name tbrpsdk and sent as
 * POST.
 */
package com.alibaba.security.rp.utils;

import android.content.Context;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopHelper {

    public static MtopResponse callMtopSync(Context context, String apiName, String version, boolean isPost,
                                            Map<String, String> map) {
        Mtop instance = Mtop.instance(context);
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(version);
        request.setData(ReflectUtil.converMapToDataStr(map));
        MtopBuilder builder = instance.build(request, "tbrpsdk");
        // isPost only decides whether useWua is applied; the request method below is POST in both
        // cases.
        if (isPost) {
            builder.useWua();
        }
        MtopResponse response = builder.reqMethod(MethodEnum.POST).syncRequest();
        return response;
    }
}
