/*
 * Checks WindVane in two stages. If WindVaneSDK is not initialized the code is FAIL_UNINIT;
 * otherwise WVUCWebView.getUCSDKSupport() decides between SUCCESS and FAIL_UNSUPPORT. Any
 * Throwable, including a missing class, gives code Exception with the throwable's message, which
 * may be null. getResult shares the windvane tag and CORESDK type with WindvaneDetector.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.android.alibaba.ip.runtime.IpChange;

public class WindvaneUcDetector implements Detector {
    public static transient volatile IpChange $ipChange;

    private Result result = new Result();

    @Override
    public void detect(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }

        try {
            // Initialization is checked first, so the UC support flag is read only on an
            // initialized SDK.
            if (!WindVaneSDK.isInitialized()) {
                result.code = "FAIL_UNINIT";
                result.message = "windvane未正常初始化";
                return;
            }
            if (WVUCWebView.getUCSDKSupport()) {
                //当ucSDK支持且加载完成的时候才认为成功
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_UNSUPPORT";
                result.message = "UC内核未加载完成，建议内置";
            }

        } catch (Throwable t) {
            result.code = "Exception";
            result.message = t.getMessage();
            return;
        }
    }

    @Override
    public Result getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Result) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/tools/detector/Detector$Result;", new Object[]{this});
        }

        result.tag = "windvane";
        result.type = Type.CORESDK;
        return result;
    }
}
