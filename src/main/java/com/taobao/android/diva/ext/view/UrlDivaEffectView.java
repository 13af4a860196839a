/*
 * Fetches an animation JSON by URL and collects image URLs from the caller's map and from the
 * JSON's "metas" object. It downloads those images in one batch and hands everything to
 * DivaEffectView. The flow is nested callbacks: AnimationFetcher delivers the JSON, then
 * BitmapLoader.loadBatch delivers bitmaps. These are re-keyed to placeholder keys before setData
 * and setAnimationSource run. Every outcome builds a LoadResult with its LoadError, and the
 * remaining public methods only toggle the gyroscope listener through enableSensor.
 */
package com.taobao.android.diva.ext.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.AnimationFetcher;
import app.media.BaseCacheLoader;
import app.media.BitmapLoader;

/**
 * 有需要才有的管理多素材和加载远程动画文件和素材功能
 */
public class UrlDivaEffectView extends DivaEffectView {

    /**
     * Listener passed to the most recent load call.
     */
    private LoadListener mListener;

    public UrlDivaEffectView(Context context) {
        super(context);
    }

    public UrlDivaEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UrlDivaEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 下载动画文件和素材
     *
     * @param animUrl 动画远程地址
     * @param src     素材远程地址表key=素材占位key
     * @param listener
     */
    public void load(final String animUrl, final Map<String, String> src, final LoadListener listener) {

        mListener = listener;

        // TextUtils.isEmpty treats both null and "" as empty, and either ends the call before any
        // download.
        if (TextUtils.isEmpty(animUrl)) {
            if (listener != null) {
                LoadResult result = new UrlDivaEffectView.LoadResult(false);
                result.error = LoadError.ANIM_URL_EMPTY;
            }
            return;
        }

        String log = "[UrlDivaEffectView] load anim:" + animUrl;

        if (src != null && !src.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Set<String> keyset = src.keySet();
            for (String key : keyset) {
                builder.append(",{");
                builder.append(key);
                builder.append(":");
                builder.append(src.get(key));
                builder.append("}");
            }
            log = "[UrlDivaEffectView] load src:" + builder.toString();
        }

        AnimationFetcher fetcher = AnimationFetcher.buildCacheDir(getContext());
        fetcher.load(animUrl, new BaseCacheLoader.Callback<JSONObject>() {
            @Override
            public void onSuccess(BaseCacheLoader.Result2<JSONObject> result) {
                JSONObject desc = result.value;
                try {
                    // Both "metas" and "desc" must be JSON objects. org.json's getJSONObject
                    // throws JSONException when a key is missing or holds something else, which
                    // leads to the ANIM_JSON_PARSE_ERROR branch.
                    JSONObject metas = desc.getJSONObject("metas");
                    final JSONObject desc1 = desc.getJSONObject("desc");

                    // An empty "desc" object ends the load as ANIM_JSON_EMPTY without touching the
                    // view.
                    if (desc1 == null || desc1.length() <= 0) {
                        if (listener != null) {
                            LoadResult res = new LoadResult(false);
                            res.url = animUrl;
                            res.error = LoadError.ANIM_JSON_EMPTY;
                        }
                        return;
                    }

                    // anim json里指定优先
                    Map<String, String> tmpSrc = new HashMap<>();
                    // Caller entries go in first, so a key also named in "metas" ends up with the
                    // metas URL. For example, src {a: u1} and metas {a: u2, b: u3} give {a: u2, b:
                    // u3}.
                    if (src != null && !src.isEmpty()) {
                        tmpSrc.putAll(src);
                    }
                    if (metas != null && metas.length() > 0) {
                        Iterator<String> keys
                                = metas.keys();
                        while (keys.hasNext()) {
                            String k = keys.next();
                            String obj = metas.getString(k);
                            tmpSrc.put(k, obj);
                        }
                    }

                    // 反Key映射，方便取值
                    List<String> imageKeys = new ArrayList<>();
                    // Maps each URL back to its placeholder keys; keys sharing a URL are all kept.
                    final Map<String, List<String>> srcToKey = new HashMap<>();
                    // imageKeys gets one URL per placeholder key, so a shared URL appears more
                    // than once. For example, {a: u1, b: u1} gives imageKeys [u1, u1] and srcToKey
                    // {u1: [a, b]}.
                    Set<String> set = tmpSrc.keySet();
                    for (String key : set) {
                        String url = tmpSrc.get(key);
                        imageKeys.add(url);
                        List<String> placeKeys = srcToKey.get(url);
                        if (placeKeys == null) {
                            placeKeys = new ArrayList<>();
                            srcToKey.put(url, placeKeys);
                        }
                        placeKeys.add(key);
                    }

                    if (imageKeys.size() > 0) {
                        BitmapLoader bitmapLoader = BitmapLoader.getInstance(getContext());
                        // The batch result's keys are looked up in srcToKey, so they are treated
                        // as the requested URLs.
                        bitmapLoader.loadBatch(imageKeys, new BaseCacheLoader.Callback<Map<String, Bitmap>>() {
                            @Override
                            public void onSuccess(BaseCacheLoader.Result2<Map<String, Bitmap>> res2) {

                                Map<String, Bitmap> value = res2.value;
                                Map<String, Bitmap> tmp1 = new HashMap<>();
                                Set<String> keys1 = value.keySet();
                                for (String key : keys1) {
                                    Bitmap bitmap = value.get(key);
                                    List<String> placeKeys = srcToKey.get(key);
                                    if (placeKeys == null) {
                                        tmp1.put(null, bitmap);
                                        continue;
                                    }
                                    // Each bitmap is stored under every placeholder key sharing
                                    // its URL, so with u1 -> [a, b] both a and b hold the same
                                    // Bitmap object.
                                    for (String placeKey : placeKeys) {
                                        tmp1.put(placeKey, bitmap);
                                    }
                                }
                                // setData recycles the previous bitmaps and installs the fetcher
                                // over tmp1 first. That way the fetcher for the new images is in
                                // place before the new animation is handed to the view.
                                setData(tmp1);
                                setAnimationSource(desc1);

                                if (listener != null) {
                                    // A successful result records the animation URL and the full
                                    // list of image URLs requested, duplicates included.
                                    LoadResult res = new LoadResult(true);
                                    res.url = animUrl;
                                    res.imageKeys = imageKeys;
                                }
                            }

                            @Override
                            public void onFailure(BaseCacheLoader.Result2<Map<String, Bitmap>> failed) {
                                // A batch failure changes nothing on the view, so the previous
                                // animation and bitmaps stay, and the result carries
                                // IMAGES_DOWNLOAD_ERROR.
                                if (listener != null) {
                                    LoadResult res = new LoadResult(false);
                                    res.url = animUrl;
                                    res.imageKeys = imageKeys;
                                    res.error = LoadError.IMAGES_DOWNLOAD_ERROR;
                                }
                            }
                        });
                    } else {
                        // With no image URLs the batch load is skipped and only the animation is
                        // replaced. Bitmaps from an earlier setData stay in place.
                        setAnimationSource(desc1);
                        if (listener != null) {
                            LoadResult res = new LoadResult(true);
                            res.url = animUrl;
                            res.imageKeys = imageKeys;
                        }
                    }

                } catch (JSONException e) {
                    Log.e("DIVA_EXT", "[UrlDivaEffectView] load error", e);
                    if (listener != null) {
                        LoadResult res = new LoadResult(false);
                        res.url = animUrl;
                        res.error = LoadError.ANIM_JSON_PARSE_ERROR;
                    }
                } catch (Exception e) {
                    // Any other exception raised while this callback runs, such as from
                    // setAnimationSource on the no-image path, is logged and mapped to
                    // UNKNOWN_ERROR.
                    Log.e("DIVA_EXT", "[UrlDivaEffectView] load error", e);
                    if (listener != null) {
                        LoadResult res = new LoadResult(false);
                        res.url = animUrl;
                        res.error = LoadError.UNKNOWN_ERROR;
                    }
                }
            }

            @Override
            public void onFailure(BaseCacheLoader.Result2<JSONObject> failed) {
                // A failed animation download leaves the view untouched and is recorded as
                // ANIM_DOWNLOAD_ERROR.
                if (listener != null) {
                    LoadResult res = new LoadResult(false);
                    res.url = animUrl;
                    res.error = LoadError.ANIM_DOWNLOAD_ERROR;
                }
            }
        });

    }

    @Override
    public void onProgressChange(int progress) {

    }

    /**
     * Each constant's errorCode equals its own name, and errorMsg is a short Chinese description
     * of the failure.
     */
    public enum LoadError {

        ANIM_DOWNLOAD_ERROR("ANIM_DOWNLOAD_ERROR", "动画下载失败"), ANIM_JSON_EMPTY("ANIM_JSON_EMPTY", "动画内容为空或解析失败")
        , IMAGES_DOWNLOAD_ERROR("IMAGES_DOWNLOAD_ERROR", "素材下载失败"), ANIM_JSON_PARSE_ERROR("ANIM_JSON_PARSE_ERROR", "动画解析失败")
        , UNKNOWN_ERROR("UNKNOWN_ERROR", "未知原因错误"), ANIM_URL_EMPTY("ANIM_URL_EMPTY", "动画url为空");

        public String errorCode;
        public String errorMsg;

        LoadError(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * 管理加载动画文件和素材的listener
     */
    public interface LoadListener {

    }

    /**
     * As an inner, non-static class, each instance is tied to the enclosing view. success is set
     * at construction, while url, error and imageKeys stay null unless the load path fills them.
     */
    public class LoadResult {
        public boolean success;
        public String url;
        public LoadError error;
        public List<String> imageKeys;

        public LoadResult(boolean success) {
            this.success = success;
        }
    }

    /**
     * Unregisters the gyroscope listener and clears mSensorEnabled, so progress stays where it is
     * and reattaching the view does not resume it.
     */
    public void pauseEffect() {
        enableSensor(false);
    }

    /**
     * Re-registers the listener, and motion continues from the current progress.
     */
    public void resumeEffect() {
        enableSensor(true);
    }

    public void stopEffect() {
        //暂停陀螺仪+移动进度归0
        enableSensor(false);
        // Unlike pauseEffect, this also moves progress to 0, which reaches the AnimationView as
        // 0f.
        setProgress(0);
    }
}
