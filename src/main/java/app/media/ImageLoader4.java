/*
 * Turns a path and size limit into a URL with the URL strategy's decideUrl, then passes that URL
 * and the success and failure listeners through the b.g() call chain ending in fetch(); loadImage
 * itself returns no value.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.intf.b;
import com.taobao.tao.util.TaobaoImageUrlStrategy;

public class ImageLoader4 {
    public static transient volatile IpChange $ipChange;

    public static void loadImage(final String path, final int maxSize, final ResultListener<ImageSuccessEvent> successListener, final ResultListener<ErrorEvent2> failListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String url = TaobaoImageUrlStrategy.getInstance().decideUrl(path, maxSize);
            b.g().a(url).succListener(successListener).failListener(failListener).fetch();
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{path, new Integer(maxSize), successListener, failListener});
    }
}
