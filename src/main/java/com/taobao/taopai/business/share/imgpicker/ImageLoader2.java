/*
 * Sets up one shared image loader: a bitmap cache sized in bytes, a weak map from each view to its
 * url, a map from each url to weak references of its views, a set of pending urls and a task
 * queue. The single instance lives in the holder class, whose static field is built when that
 * class is first initialized, that is, on the first getInstance call. Only the setup of this state
 * is shown.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageLoader2 {

    public static transient volatile IpChange $ipChange;

    public BitmapCache memoryCache; // to cache bitmap
    /**
     * Keys are held weakly, so a view that nothing else reaches can drop out of this map.
     */
    public WeakHashMap<ImageView, String> imageViewUrls; // map imageView to its download url
    public HashMap<String, HashSet<WeakReference<ImageView>>> urlImageViews; // map url to imageViews(may have many)
    public HashSet<String> pendingUrls;
    public LinkedBlockingQueue<Runnable> taskQueue;
    /**
     * Ten megabytes is 10 * 1024 * 1024 = 10,485,760. Because sizeOf counts bytes, this is a byte
     * limit. As a field initializer it is set before the constructor passes it to BitmapCache.
     */
    public int maxCacheSize = 10 * 1024 * 1024; // bytes

    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;

        private static ImageLoader2 instance = new ImageLoader2();

        public static ImageLoader2 getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ImageLoader2) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/share/imgpicker/d;", new Object[0]);
            }
            return instance;
        }
    }

    public static ImageLoader2 getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageLoader2) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/share/imgpicker/d;", new Object[0]);
        }
        return InstanceHolder.getInstance();
    }

    /**
     * Counts each bitmap by its byte size, so the LRU cache evicts the least recently used entries
     * once their summed bytes pass maxSize.
     */
    public static class BitmapCache extends LruCache<String, Bitmap> {

        public static transient volatile IpChange $ipChange;

        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(String key, Bitmap value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("sizeOf.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[]{this, key, value})).intValue();
            }
            return sizeOfBitmap(key, value);
        }

        public int sizeOfBitmap(String key, Bitmap value) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/graphics/Bitmap;)I", new Object[]{this, key, value})).intValue();
            }
            // For example, a 100 by 100 bitmap in ARGB_8888 counts as 40,000 bytes.
            return value.getByteCount();
        }

        public static Object ipc$super(BitmapCache cache, String s, Object... args) throws InstantReloadException {
            s.hashCode();
            // No superclass method is routed through here, so every call throws, naming the
            // requested string, its hash code and this class's path.
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/share/imgpicker/d$a"));
        }
    }

    private ImageLoader2(){
        memoryCache = new BitmapCache(maxCacheSize);
        imageViewUrls = new WeakHashMap<>();
        urlImageViews = new HashMap<>();
        taskQueue = new LinkedBlockingQueue<>();
        pendingUrls = new HashSet<>();

    }
}
