package tb;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.bootimage.data.BootImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.DownloadItem;

/**
 * The files a boot image needs: its image, fetched through the image loader, and its video, a
 * resource downloaded under its md5 (or else its file name).
 */
public class ResourceParser {

    public static List<String> getImageUrls(BootImageInfo info) {
        return info == null || TextUtils.isEmpty(info.imgUrl) ? null : Collections.singletonList(info.imgUrl);
    }

    public static List<DownloadItem> getResourceItems(BootImageInfo info) {
        if (info == null || TextUtils.isEmpty(info.videoUrl)) {
            return null;
        }
        DownloadItem item = new DownloadItem();
        item.url = info.videoUrl;
        item.name = TextUtils.isEmpty(info.videoMd5) ? Uri.parse(info.videoUrl).getLastPathSegment() : info.videoMd5;
        List<DownloadItem> items = new ArrayList<>();
        items.add(item);
        return items;
    }
}
