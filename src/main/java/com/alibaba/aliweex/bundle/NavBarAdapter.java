/*
 * Turns a JSON navigation request into a call to the subclass's push method. It passes the host
 * activity, the request's url with its scheme forced to http unless it is already http or https,
 * and the parsed object. The activity is held from construction until destroy clears it, after
 * which getFragmentActivity returns null. pop reports false, and when the static $ipChange hook
 * holds an IpChange each method forwards to it instead.
 */
package com.alibaba.aliweex.bundle;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.utils.WXLogUtils;

import org.json.JSONObject;

import app.media.AbstractNavBarAdapter;

public abstract class NavBarAdapter extends AbstractNavBarAdapter implements IActivityNavBarSetter {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "WXNavBarAdapter";
    private FragmentActivity mActivity;

    /**
     * Receives the url (its scheme made http unless http or https) and the whole parsed request so subclasses can read any other fields.
     */
    public abstract void push(Activity activity, String str, JSONObject jSONObject);

    public NavBarAdapter(FragmentActivity fragmentActivity) {
        this.mActivity = fragmentActivity;
    }

    @Override
    public boolean push(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("push.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                String optString = jSONObject.optString("url", "");
                if (!TextUtils.isEmpty(optString)) {
                    Uri parse = Uri.parse(optString);
                    String scheme = parse.getScheme();
                    Uri.Builder buildUpon = parse.buildUpon();
                    if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
                        buildUpon.scheme("http");
                    }
                    push(getFragmentActivity(), buildUpon.build().toString(), jSONObject);
                }
            } catch (Exception e) {
                // Also catches exceptions thrown by the subclass push, so they are logged and
                // never reach the caller.
                WXLogUtils.e(TAG, WXLogUtils.getStackTrace(e));
            }
        }
        return true;
    }

    @Override
    public boolean pop(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("pop.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
        }
        return false;
    }

    /**
     * Drops the activity reference; a push after this passes null to the subclass.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        } else {
            this.mActivity = null;
        }
    }

    public FragmentActivity getFragmentActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FragmentActivity) ipChange.ipc$dispatch("getFragmentActivity.()Landroid/support/v4/app/FragmentActivity;", new Object[]{this});
        }
        return this.mActivity;
    }

    // Hot-patch hook for super calls; no super call is routed for this class
    public static Object ipc$super(NavBarAdapter navBarAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/alibaba/aliweex/bundle/i"));
    }
}
