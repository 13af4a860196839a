/*
 * Acts as the MediaPicker singleton. It opens MultiPickGalleryActivity for a result and keeps a
 * small drawable cache, keyed by local image URL, that picked items can be put into, looked up in,
 * removed from or cleared. Every keyed cache call ignores an empty or null key. Every public
 * method forwards to $ipChange first when that hook is set.
 */
package com.taobao.message.ui.biz.mediapick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.mediapick.view.MultiPickGalleryActivity;
import com.taobao.message.uikit.media.MediaPicker;

/**
 * 媒体选择服务
 */

public class IMMediaPickService implements MediaPicker {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "IMMediaPickService";

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final IMMediaPickService instance = new IMMediaPickService();

    @SuppressLint("NewApi")
    private LruCache<String, BitmapDrawable> drawableLruCache = new LruCache<String, BitmapDrawable>(9);
    private IMMediaPickService() {
    }

    public static final IMMediaPickService getInstance(){
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            return (IMMediaPickService) ipChange$iv.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/mediapick/IMMediaPickService;", new Object[0]);
        }
        return instance;
    }

    @Override
    public void startMediaPickActivity(Activity activity, int requestCode, Intent intent) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("startMediaPickActivity.(Landroid/app/Activity;ILandroid/content/Intent;)V", new Object[]{this, activity, new Integer(requestCode), intent});
            return;
        }
        // The caller's own intent is retargeted at the gallery activity, so its extras travel
        // along and the result returns to activity's onActivityResult with requestCode.
        intent.setClass(activity,MultiPickGalleryActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public void putCacheFromMediaPick(String localImageUrl,BitmapDrawable cacheDrawable) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("putCacheFromMediaPick.(Ljava/lang/String;Landroid/graphics/drawable/BitmapDrawable;)V", new Object[]{this, localImageUrl, cacheDrawable});
            return;
        }
        // Logged before the key check, so empty keys are logged too but never stored.
        MessageLog.e(TAG,"增加缓存 key=" + localImageUrl);
        if(TextUtils.isEmpty(localImageUrl))
            return;
        // android.util.LruCache rejects a null value with a NullPointerException, so callers must
        // pass a drawable; re-putting an existing key replaces its drawable.
        drawableLruCache.put(localImageUrl,cacheDrawable);
    }

    @Override
    public BitmapDrawable checkCacheFromMediaPick(String key) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            return (BitmapDrawable) ipChange$iv.ipc$dispatch("checkCacheFromMediaPick.(Ljava/lang/String;)Landroid/graphics/drawable/BitmapDrawable;", new Object[]{this, key});
        }
        if(TextUtils.isEmpty(key))
            return null;
        // Returns null on a miss or after eviction; a hit also marks the entry as most recently
        // used, which protects it from the next eviction.
        return drawableLruCache.get(key);
    }

    @SuppressLint("NewApi")
    @Override
    public void cleanCacheFromMediaPick() {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("cleanCacheFromMediaPick.()V", new Object[]{this});
            return;
        }
        MessageLog.e(TAG,"清理缓存");
        // Drops every entry; the cache itself stays usable for later puts.
        drawableLruCache.evictAll();
    }

    @Override
    public void removeCacheFromMediaPick(String key) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("removeCacheFromMediaPick.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        if(TextUtils.isEmpty(key)){
            return;
        }
        drawableLruCache.remove(key);
    }
}
