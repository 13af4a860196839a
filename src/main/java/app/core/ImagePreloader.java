/*
 * Starts an image prefetch: the URL is rewritten by TaobaoImageUrlStrategy.decideUrl for the given
 * type, and that URL goes through the com.taobao.phenix.intf.b.g() call chain with both handlers
 * attached before fetch() is called.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ImagePreloader {
    public static transient volatile IpChange $ipChange;

    public static void preload(String url, int type, EventHandler<SuccessEvent> successListener,
                               EventHandler<FailureEvent> failureListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // An installed IpChange receives all four arguments, with the int boxed, and no fetch
            // is made here.
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ILtb/daf;Ltb/daf;)V", new Object[]{url, new Integer(type), successListener, failureListener});
            return;
        }
        String decideUrl = TaobaoImageUrlStrategy.getInstance().decideUrl(url, type);
        String logMessage = "preLoadUrl: " + url;
        com.taobao.phenix.intf.b.g().a(decideUrl).succListener(successListener).failListener(
            failureListener).fetch();
    }
}
