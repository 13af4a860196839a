/*
 * Static pass-through for page names and page argument maps. Each method returns what JTrack.Page
 * gives back for the same arguments, unless $ipChange is set, in which case that object handles
 * the call instead.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ju.track.JTrack;

import java.util.Map;

/**
 * 页面名称与参数的获取，转交给JTrack.Page处理
 */
public class PageTracker4 {
    /**
     * When non-null, all three methods forward to it and skip the JTrack.Page call.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Accepts either a URI string or a plain string and returns JTrack.Page's page name for it
     * unchanged.
     */
    public static String getPageName(String uriOrStr){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{uriOrStr});
        }
        return JTrack.Page.getPageName(uriOrStr);
    }

    /**
     * Builds the argument map from an explicit schema string plus the URI.
     */
    public static Map<String,String> getArgsMap(String schema, Uri uri){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getArgsMap.(Ljava/lang/String;Landroid/net/Uri;)Ljava/util/Map;", new Object[]{schema, uri});
        }
        return JTrack.Page.getArgsMap(schema, uri);
    }

    /**
     * Overload keyed on the Activity and its data URI instead of a schema string.
     */
    public static Map<String,String> getArgsMap(Activity activity,Uri data){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getArgsMap.(Landroid/app/Activity;Landroid/net/Uri;)Ljava/util/Map;", new Object[]{activity, data});
        }
        return JTrack.Page.getArgsMap(activity, data);
    }

}
