/*
 * Builds an iframe view model from a component's mapping. The constructor reads url and height,
 * then appends each non-null entry of the mapping's urlParams object to url as a query parameter
 * through UrlParamAppender. Locally, isValid accepts the model when the resulting url is
 * non-empty, and getViewModelType returns a fixed type code. Both overridden methods first read
 * the shared static $ipChange and, when it is set, hand the call to its ipc$dispatch with the
 * method's signature string instead of running the local logic.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.UrlParamAppender;

import java.util.Map;

public class IframeViewModel extends MainViewModel {
    public static transient volatile IpChange $ipChange;

    /**
     * 链接地址
     */
    public String url;

    /**
     * 视图高度
     */
    public int height;

    public IframeViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);

        // mapping有值时才解析
        JSONObject mapping = componentModel.mapping;
        // An absent or empty mapping leaves url null and height 0, so the local isValid returns
        // false.
        if (mapping != null && !mapping.isEmpty()) {
            url = mapping.getString("url");
            // getIntValue yields 0 when the key is missing, so height defaults to 0.
            height = mapping.getIntValue("height");
            //url参数
            JSONObject urlParams = mapping.getJSONObject("urlParams");
            if (urlParams != null && !urlParams.isEmpty()) {
                // Parameters are appended one at a time in the entry set's iteration order, each
                // call receiving the url returned by the previous one.
                for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Null values are skipped; any other value is passed in its toString form, so
                    // numbers and nested objects are stringified.
                    if (value != null) {
                        url = UrlParamAppender.appendQueryParam(url, key, value.toString());
                    }
                }
            }
        }
    }

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else {
            return !TextUtils.isEmpty(url);
        }
    }

    /**
     * Called by the dispatcher to reach parent methods; this class handles no signature, so each
     * call throws InstantReloadException naming the signature and its hash code.
     */
    public static Object ipc$super(IframeViewModel viewModel, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/vmodel/main/k"));
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        } else {
            return 34002;
        }
    }
}
