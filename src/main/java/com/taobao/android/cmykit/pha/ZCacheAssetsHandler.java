/*
 * Serves assets from ZCache before falling back to the base HostHelper lookup. getAsset tries
 * readZCacheResource first and logs when it uses a non-empty cached copy. readZCacheResource
 * returns null unless com.taobao.zcache.h.a().b(path) is true, and otherwise reads the resource
 * stream as UTF-8 text. getScript asks getAsset for one fixed script path and uses the base
 * getScript only when that yields nothing.
 */
package com.taobao.android.cmykit.pha;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.media.AssetReader2;
import app.media.PhaLogger;
import app.media.ZCacheResourceLoader;
import app.media.ZCacheResourceResponse;

public class ZCacheAssetsHandler extends com.taobao.pha.core.HostHelper {

    @Override
    public String getAsset(String source) {
        String result = readZCacheResource(source);
        // Empty cached text counts as a miss, so the base getAsset is used.
        if (!TextUtils.isEmpty(result)) {
            PhaLogger.logInfo("TBAssetsHandler", "Using assets from zcache: " + source);  
            return result;
        }
        return super.getAsset(source);
    }
    
    @Override
    public String getScript() {
        // Going through getAsset tries ZCache first, then the base getAsset for this path, and
        // only then the base getScript.
        String result = getAsset("//g.alicdn.com/pha/pha-bridge/pha_bridge.2.3.0.1-ihome.js");
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        return super.getScript();
    }
    
    private static String readZCacheResource(String assetsPath) {
        if (!com.taobao.zcache.h.a().b(assetsPath)) {
            return null;
        }
    
        String result = null;
        // A null response or stream leaves result null, which getAsset treats as a miss.
        ZCacheResourceResponse res = ZCacheResourceLoader.getZCacheResourceResponse(assetsPath);
        if (res != null && res.inputStream != null) {
            InputStreamReader reader = null;
            try {
                reader = new InputStreamReader(res.inputStream, Charset.forName("UTF-8"));
                result = AssetReader2.readText(reader);
            } catch (IOException e) {
                PhaLogger.logError("TBAssetsHandler", "Get zcache resource fail " + e.getMessage());
            }
    
            // The reader is closed whether or not reading failed; an error while closing is
            // ignored.
            try {
                reader.close();
            } catch (IOException e) {
    
            }
        }
        return result;
    }
}
