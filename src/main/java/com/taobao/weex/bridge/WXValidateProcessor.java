package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

/**
 * The check a page's module calls and components go through before they run: whether a page
 * needs it, and for each call or component whether it may run (or which component replaces it).
 */
public interface WXValidateProcessor {

    WXModuleValidateResult onModuleValidate(WXSDKInstance instance, String module, String method, JSONArray args, JSONObject options);

    WXComponentValidateResult onComponentValidate(WXSDKInstance instance, String componentType, WXComponent component);

    boolean needValidate(String bundleUrl);

    class WXModuleValidateResult {
        public boolean isSuccess;
        public JSONObject validateInfo;
    }

    class WXComponentValidateResult {
        public boolean isSuccess;
        public String replacedComponent;
        public JSONObject validateInfo;
    }
}
