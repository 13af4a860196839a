/*
 * Carries one Weex module call (instance, module, method, params) plus an app key, and derives the
 * domain and session id from the instance's page string. The anonymous subclass in
 * onModuleValidate supplies complete and setAttribute.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;

public abstract class WeexRequest extends ApiCallContext {

    private String appKey;

    public WXSDKInstance instance;
    public String module;
    public String method;
    public JSONArray params;

    @Override
    public String getDomain() {
        // Stays null when there is no instance, the page string is empty, or the URL has no host;
        // when _wx_tpl is set, the page's own host is ignored.
        String domain = null;
        if (instance != null) {
            String url = instance.af();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // A template parameter carries the real page address
                String tpl = uri.getQueryParameter("_wx_tpl");
                if (!TextUtils.isEmpty(tpl)) {
                    uri = Uri.parse(tpl);
                }
                domain = uri.getHost();
            }
        }
        return domain;
    }

    @Override
    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public Context getContext() {
        if (instance != null) {
            return instance.J();
        }
        return null;
    }

    @Override
    public String getSessionId() {
        if (instance == null) {
            return null;
        }
        // This is the same af() string that getDomain parses, returned unparsed.
        return instance.af();
    }
}
