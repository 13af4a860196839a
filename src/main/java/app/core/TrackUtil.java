/*
 * Wraps the tracking adapter from AdapterHub for page updates, control clicks, custom events and
 * appear/disappear exposure tracking, each a no-op when no adapter is registered. All click calls
 * funnel into ctrlClickOnPage. clickOnPageWithMap converts its map to a Pair array, clickOnPage
 * adds a null page key, and ctrlClickOnPage requires an Activity context before it reports.
 */
package app.core;

import app.media.AdapterHub;
import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import java.util.Map;

/**
 * 注意：执行track操作之前，调用方保证Activity的context，否则无法执行数据上报操作
 */
public class TrackUtil {

    /**
     * 页面更新
     *
     * @param activity 当前页面的Activity对象
     * @param primeKey key
     */
    public static void updatePage(Activity activity, String primeKey, Map<String, String> map) {
        ITrackAdapter tracker = AdapterHub.getTrackAdapter();
        if (tracker != null) {
            tracker.pageUpdate(activity, primeKey, map);
        }
    }

    /**
     * 有追加属性的页面点击
     *
     * @param context    执行此操作的context，必须为activity所持有的上下文，否则抛出异常
     * @param controlKey 当前控件名称
     */
    @SafeVarargs
    public static void clickOnPage(Context context, String controlKey, Pair<String, String>... params) {
        // This passes a null page key, so no explicit page is named for the click.
        ctrlClickOnPage(context, null, controlKey, params);
    }

    public static void clickOnPageWithMap(Context context, String controlKey, Map<String, String> params) {
        Pair<String, String>[] pairs = null;
        if(null != params && params.size() > 0) {
            // The array is sized to the map and filled in key-set iteration order; for example, a
            // two-entry map gives a two-element array whose order follows the map's iteration.
            pairs = new Pair[params.size()];
            int index = 0;
            for (String key : params.keySet()) {
                pairs[index] = new Pair<String, String>(key, params.get(key));
                index++;
            }
        }
        // A null or empty map leaves pairs null, and that null is passed on as the varargs array
        // itself.
        clickOnPage(context, controlKey, pairs);
    }

    /**
     * 一个点击,可携带Pair参数
     */
    @SafeVarargs
    public static void ctrlClickOnPage(Context context, String pageKey, String controlKey, Pair<String, String>... params) {
        ITrackAdapter tracker = AdapterHub.getTrackAdapter();
        if (tracker != null) {
            // The Activity check runs only when an adapter is registered, so a non-Activity
            // context throws IllegalArgumentException only then and is otherwise ignored silently.
            if (context instanceof Activity) {
                tracker.ctrlClickedOnPage(context, pageKey, controlKey, params);
            } else {
                throw new IllegalArgumentException("context must be activity");
            }
        }
    }

    public static void commitEvent(String arg, int eventId, Object page ,Object arg1,Object args,String...argsExt){

        ITrackAdapter tracker = AdapterHub.getTrackAdapter();
        if (tracker != null) {
            tracker.commitEvent(arg,eventId,page,arg1,args,argsExt);
        }

    }

    public static void trackDisappear(String utArg, int utId, Object page, Object args, Object args2, String... argsExt){

        ITrackAdapter tracker = AdapterHub.getTrackAdapter();
        if (tracker != null) {
            tracker.disappearTrack(utArg, utId, page, args, args2, argsExt);
        }

    }

    public static void trackAppear(String utArg, int utId, Object page, Object args, Object args2, String... argsExt){

        ITrackAdapter tracker = AdapterHub.getTrackAdapter();
        if (tracker != null) {
            tracker.appearTrack(utArg, utId, page, args, args2, argsExt);
        }

    }

}
