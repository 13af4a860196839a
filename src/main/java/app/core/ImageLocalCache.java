/*
 * Process-wide registry that maps image URLs, per group, to integer ids of bitmaps stored in
 * GImagePool. putImages stores new bitmaps under fresh ids. The getters find images by id or URL
 * and return a CachedImage with sizes read from the pool. removeGroup frees a group's ids from the
 * pool. Every instance method is synchronized on the single instance.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.gcanvas.view.GImagePool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageLocalCache {
    private static ImageLocalCache instance;
    /**
     * Incremented before use, so the first id handed out is 10001.
     */
    private int idCounter;
    /**
     * The outer key is the group name, and the inner map goes from image URL to pool id.
     */
    private Map<String, Map<String, Integer>> groups;

    private ImageLocalCache() {
        idCounter = 10000;
        groups = new HashMap<String, Map<String, Integer>>();
    }

    public static synchronized ImageLocalCache getInstance() {
        if (instance == null) {
            instance = new ImageLocalCache();
        }
        return instance;
    }

    public synchronized CachedImage getImageAny(String group, Object keyOrRef) {
        if (keyOrRef == null) {
            return null;
        }
        if (keyOrRef instanceof Integer) {
            return getImageById(group, (Integer) keyOrRef);
        } else {
            String idOrRef = CanvasUtil.toStr(keyOrRef);
            // Strings that CanvasUtil.isInteger accepts are parsed as ids, and all other strings
            // are looked up as URL keys.
            if (CanvasUtil.isInteger(idOrRef)) {
                return getImageById(group, Integer.valueOf(idOrRef));
            } else {
                return getImageByKey(group, idOrRef);
            }
        }
    }

    public synchronized CachedImage getImageById(String group, int id) {
        if (TextUtils.isEmpty(group) || id < 0) {
            return null;
        }
        Map<String, Integer> images = groups.get(group);
        if (images != null) {
            // If no URL maps to id, findKey stays empty and getImageByKey returns null, and the
            // scan is linear in the size of the group.
            String findKey = "";
            Set<String> keys = images.keySet();
            for (String key : keys) {
                int keyId = images.get(key);
                if (keyId == id) {
                    findKey = key;
                    break;
                }
            }
            return getImageByKey(group, findKey);
        }
        return null;
    }

    public synchronized CachedImage getImageByKey(String group, String key) {
        if (TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
            return null;
        }
        Map<String, Integer> images = groups.get(group);
        if (images == null) {
            return null;
        }
        if (images.containsKey(key)) {
            int imgId = images.get(key);
            // Width and height are read from GImagePool on every lookup and are not stored here.
            return new CachedImage(imgId,
                                   GImagePool.getInstance().getImageWidth(imgId),
                                   GImagePool.getInstance().getImageHeight(imgId));
        }
        return null;
    }

    public synchronized void removeGroup(String group) {
        if (TextUtils.isEmpty(group)) {
            return;
        }
        Map<String, Integer> images = groups.get(group);
        if (images == null) {
            return;
        }

        CanvasLog.info("NCanvas", "ImageLocalCache removeGroup:" + group);
        Object[] values = images.values().toArray();

        // The ids are unboxed into an int array so the whole group leaves the pool in one call
        // before the group entry is dropped.
        if (values.length > 0) {
            int[] ids = new int[values.length];
            for (int i = 0; i < values.length; ++i) {
                ids[i] = (Integer)values[i];
            }
            CanvasLog.info("NCanvas", "ImageLocalCache GImagePoll remove ids:" + ids.length);
            GImagePool.getInstance().remove(ids);
        }
        groups.remove(group);
    }

    public synchronized void putImages(String group, List<ImageInfo2> infos) {
        Map<String, Integer> images = groups.get(group);
        if (images == null) {
            images = new HashMap<String, Integer>();
            groups.put(group, images);
        }
        for (int i = 0; i < infos.size(); i++) {
            ImageInfo2 info = infos.get(i);
            // Infos without a bitmap, or that already hold a positive id, are left unchanged.
            if (info.bitmap == null || info.id > 0) {
                continue;
            }
            Integer imgId = images.get(info.url);
            // A URL already in the group reuses its id without storing the bitmap again. A new URL
            // gets an id from nextId, for example 10001. If the pool accepts the bitmap, the URL
            // maps to 10001 and info.id becomes 10001. Otherwise info.id becomes -1 and the URL
            // stays unrecorded, so a later put tries again with a new id.
            if (imgId == null) {
                imgId = nextId();
                boolean result = GImagePool.getInstance().putImage(imgId, info.bitmap);
                if (result) {
                    images.put(info.url, imgId);
                }
                if (result) {
                    info.id = imgId;
                } else {
                    info.id = -1;
                }
            } else {
                info.id = imgId;
            }
        }
    }

    public synchronized int nextId() {
        idCounter += 1;
        return idCounter;
    }
}
