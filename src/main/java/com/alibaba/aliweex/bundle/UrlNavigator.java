/*
 * Navigation adapter that turns a JSON push request into a URL and passes it, with the held
 * activity, to a subclass's openUrl. push parses the string, reads its "url" field, switches any
 * scheme other than http or https to http, and logs failures instead of throwing. The activity is
 * kept until clearActivity; after that getActivity returns null and openUrl receives null.
 */
package com.alibaba.aliweex.bundle;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.weex.utils.WXLogUtils;

import org.json.JSONObject;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

import app.media.AbstractNavBarAdapter;

public abstract class UrlNavigator extends AbstractNavBarAdapter implements IActivityNavBarSetter {

    private FragmentActivity activity;

    public UrlNavigator(FragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean push(String navParamString) {
        // True is returned whether or not anything was opened: for empty input, a missing url, or
        // an error.
        if(!TextUtils.isEmpty(navParamString)){
            JSONObject navParamJson;
            try {
                navParamJson = new JSONObject(navParamString);
                // A missing "url" key yields "", so nothing is opened.
                String urlString = navParamJson.optString("url", "");
                if(!TextUtils.isEmpty(urlString)) {
                    Uri uri = Uri.parse(urlString);
                    String scheme = uri.getScheme();
                    Uri.Builder builder = uri.buildUpon();
                    if(!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")){
                        builder.scheme("http");
                    }
                    openUrl(getActivity(), builder.build().toString(), navParamJson);
                }
            } catch (Exception e) {
                WXLogUtils.e("WXNavBarAdapter", WXLogUtils.getStackTrace(e));
            }
        }
        return true;
    }

    @Override
    public boolean pop(String s) {
        // Back navigation is not handled here and always reports false.
        return false;
    }

    public void clearActivity(){
        activity = null;
    }

    public FragmentActivity getActivity(){
        return activity;
    }

    public abstract void openUrl(Activity activity, String urlString, JSONObject navParamJson);
}
