package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The page's {@code mtop} call: the request (its {@code api}, {@code v}, {@code data} and
 * {@code needLogin}) is sent off the main thread, and the answer goes to the page's callback as
 * {@code ret} (the code and message) and {@code data}.
 */
public class H5MtopPlugin extends BaseH5Plugin {
    private final IH5WebView webView;

    public H5MtopPlugin(IH5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPrepare(H5PluginFilter filter) {
        filter.addAction("mtop");
    }

    @Override
    public boolean handleEvent(final Context context, final H5Event event) {
        final JSONObject param = event.param;
        if (param == null) {
            return false;
        }
        TaskHelper.execute(new Runnable() {
            @Override
            public void run() {
                MtopRequest request = new MtopRequest();
                request.setApiName(H5Utils.getString(param, "api"));
                request.setVersion(H5Utils.getString(param, "v", "1.0"));
                Object data = param.get("data");
                request.setData(data == null ? "{}" : (data instanceof String ? (String) data : JSON.toJSONString(data)));
                request.setNeedSession(H5Utils.getBoolean(param, "needLogin", false));
                MtopResponse response = Mtop.instance(context).build(request, null).syncRequest();
                JSONObject result = new JSONObject();
                JSONArray ret = new JSONArray();
                ret.add(response.getRetCode() + "::" + response.getRetMsg());
                result.put("ret", ret);
                byte[] body = response.getBytedata();
                if (body != null) {
                    try {
                        JSONObject bodyJson = JSON.parseObject(new String(body));
                        if (bodyJson != null) {
                            result.put("data", bodyJson.get("data"));
                        }
                    } catch (RuntimeException e) {
                        // body is not a JSON object; the page still gets ret
                    }
                }
                webView.callJsBack(result, event.id);
            }
        });
        return true;
    }
}
