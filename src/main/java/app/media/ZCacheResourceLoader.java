package app.media;

import com.taobao.zcache.ZCacheManager;
import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Opens the resources ZCache holds.
 */
public class ZCacheResourceLoader {

    /** The resource of the URL, opened from ZCache's file; null when ZCache holds none. */
    public static ZCacheResourceResponse getZCacheResourceResponse(String url) {
        ResourceItemInfo info = ZCacheManager.getInstance().getResourceInfo(url);
        if (info == null || info.errCode != 0 || info.filePath == null) {
            return null;
        }
        try {
            ZCacheResourceResponse response = new ZCacheResourceResponse();
            response.inputStream = new FileInputStream(info.filePath);
            return response;
        } catch (IOException e) {
            return null;
        }
    }
}
