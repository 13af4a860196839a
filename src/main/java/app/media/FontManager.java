/*
 * Keeps one process-wide registry of page fonts that the SDK font adapter calls into, with entries
 * stored in a concurrent map under their source path. getInstance builds the instance lazily, and
 * the constructor hooks it into the SDK adapter, so nothing is routed here before the first
 * getInstance call. registerFont builds a PageFontLoader through buildFont and stores it.
 * unregisterFont looks an entry up and checks it with matches, then drops it and either resets the
 * loader or points it at a new file.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FontManager implements FontAdapter {

    /**
     * When this hook is non-null, each method passes its arguments to it under a method key and
     * returns that result, skipping the local body; the same pattern recurs in every class here.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange = null;

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile FontManager instance;

    /**
     * Set only by the first getInstance call; contexts passed on later calls are ignored.
     */
    private Context context;

    /**
     * A concurrent map, because registration and removal may arrive on different threads.
     */
    private Map<String, PageFontLoader> fontMap;

    /**
     * Construct an instance for a {@link Context}.
     */
    private FontManager(Context context) {
        this.context = context;
        fontMap = new ConcurrentHashMap<>();
        // Register with the SDK font adapter
        WXSDKManager.getInstance().getFontAdapter().a(this);
    }

    /**
     * Create instance with a {@link Context}.
     */
    public static FontManager getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FontManager) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/gde;", new Object[]{context});
        }
        // The outer check keeps the common path free of locking. The inner check stops two threads
        // that both saw null from each building and registering an instance.
        if(instance == null) {
            synchronized (FontManager.class) {
                if(instance == null) {
                    instance = new FontManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void registerFont(String fontFamily, String srcPath, String fontUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, fontFamily, srcPath,
                        fontUrl});
            return;
        }
        // ignore empty font name and src
        if(TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(fontUrl) || TextUtils.isEmpty(fontFamily)) {
            // A registration with any of the three values null or empty ends here, leaving any
            // earlier entry for that path in place.
            return;
        }
        PageFontLoader loader = buildFont(fontFamily, srcPath, fontUrl);
        // always override the registered entry
        fontMap.put(srcPath, loader);
    }

    @Override
    public void unregisterFont(String fontFamily, String srcPath, String fontUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, fontFamily, srcPath,
                        fontUrl});
            return;
        }
        PageFontLoader loader = fontMap.get(fontFamily);
        if(loader == null) {
            return;
        }
        // Only a loader that matches both family and path is dropped. After removal, an empty
        // fontUrl resets the loader; otherwise the loader gets fontUrl as its file path.
        if(loader.matches(fontFamily, srcPath)) {
            fontMap.remove(fontFamily);
            if(TextUtils.isEmpty(fontUrl)) {
                loader.reset();
            }
            else {
                loader.setFilePath(fontUrl);
            }
        }
    }

    /**
     * Build new {@link PageFontLoader} object for a font with name and url.
     */
    private PageFontLoader buildFont(String fontFamily, String srcPath, String fontUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PageFontLoader) ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ltb/gdf;", new Object[]{this, fontFamily,
                        srcPath, fontUrl});
        }
        PageFontLoader loader = new PageFontLoader(srcPath, fontUrl);
        // A loader that is already cancelled comes back without the family being queued or the
        // ready flag being set, and registerFont still stores it.
        if(loader.isCancelled()) {
            return loader;
        }

        // Queues the family on the loader and marks it ready; setReady is called only while the
        // flag is still false.
        loader.addPendingFont(fontFamily);
        if(!loader.isReady()) {
            loader.setReady(true);
        }
        return loader;
    }
}
