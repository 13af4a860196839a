/*
 * Turns raw bytes into a JSONObject by reading them as UTF-8 text, as the decode step of a
 * BaseCacheLoader subclass. buildCacheDir creates one shared instance on its first call and
 * returns that same instance afterwards. decode hands the bytes to saveBytes, and getDbName and
 * getCacheSubDir return fixed name strings for the overridden base-class hooks. Every method first
 * checks $ipChange, and when it is set, forwards the call and its arguments to it and returns that
 * result instead of running its own body.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public class AnimationFetcher extends BaseCacheLoader {
    public static transient volatile IpChange $ipChange;
    private static AnimationFetcher instance;

    public AnimationFetcher(Context appContext) {
        super(appContext);
    }

    /**
     * Once instance exists, the Context passed on later calls is ignored.
     */
    public static AnimationFetcher buildCacheDir(Context appContext) {
        if (($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((AnimationFetcher) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/cld;",
                            new Object[]{appContext}));
        }
        if (instance == null) {
            instance = new AnimationFetcher(appContext);
        }
        return instance;
    }

    public JSONObject saveBytes(byte[] data) {
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((JSONObject) $ipChange.ipc$dispatch("a.([B)Lorg/json/JSONObject;", new Object[]{this,data}));
        }
        // Any failure, such as bytes that are not valid JSON text, is logged and ends in the null
        // return below, so callers get null rather than an exception.
        try {
            String sb = new String(data,"utf-8");
            return new JSONObject(sb);
        } catch (Exception e){
            Log.e("DIVA_EXT", "[AnimationFetcher] convertFile error", e);
        }
        return null;
    }

    @Override
    public String getDbName() {
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((String) $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}));
        }
        return "diva_beauty_animation";
    }

    @Override
    public String getCacheSubDir() {
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ((String) $ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}));
        }
        return "diva_animation";
    }

    @Override
    public Object decode(byte[] data) {
        if ( ($ipChange != null) && ($ipChange instanceof IpChange)) {
            return ($ipChange.ipc$dispatch("b.([B)Ljava/lang/Object;",
                            new Object[]{this, data}));
        }
        // Yields null for any bytes that saveBytes cannot parse.
        return saveBytes(data);
    }
}
