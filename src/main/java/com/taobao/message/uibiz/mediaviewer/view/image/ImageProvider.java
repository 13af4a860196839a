/*
 * Decides whether a full-size picture can still be fetched for an image item, and fetches it. The
 * full image is cached in the application cache directory under the MD5 string of its URL.
 * downloadOrginalFile writes to that path through FileDownloader, and needShowOriginalBtn and
 * hasOriginalFile test the same path, so after a download lands the button check returns false and
 * the file check returns true. A path that is not a network URL counts as already local.
 */
package com.taobao.message.uibiz.mediaviewer.view.image;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.uibiz.mediaviewer.base.FullImageItem;
import com.taobao.message.uikit.media.query.bean.ImageItem;

import java.io.File;

import app.core.FileDownloader;

public class ImageProvider {

    public interface IDownloadCallback {
        void onSuccess(String path);

        void onFail();

        void onProgress(int progress);
    }

    /**
     * Set only by the constructor; when false, needShowOriginalBtn returns false for every item.
     */
    private boolean needOriginalFunction = true;

    public ImageProvider(boolean needOriginalFunction) {
        this.needOriginalFunction = needOriginalFunction;
    }

    /** check是否有”原图“按钮 **/
    public boolean needShowOriginalBtn(ImageItem imageItem) {
        //是否激活原图功能
        if (!needOriginalFunction) {
            return false;
        }
        // Only items of type 0 can get the button.
        if (imageItem == null || imageItem.getType() != 0) {
            return false;
        }
        // A FullImageItem must be marked as having its original; other ImageItem types skip this
        // test.
        if (imageItem instanceof FullImageItem && !((FullImageItem) imageItem).isHasOriginal()) {
            return false;
        }
        String thumbnailUrl = imageItem.getThumbnailPath();
        String imageUrl = imageItem.getImagePath();
        // Equal thumbnail and image paths leave nothing larger to fetch; TextUtils.equals also
        // treats two nulls as equal.
        if (TextUtils.equals(thumbnailUrl, imageUrl)) {
            return false;
        }
        // Local or non-http(s) paths need no download, so no button is shown.
        if (!URLUtil.isNetworkUrl(imageUrl)) {
            return false;
        }
        /** 若下载过的原图，则原图按钮消失 **/
        File file = new File(Env.getApplication().getCacheDir(), MD5Util.getInstance().getMD5String(imageUrl));
        return !file.exists();
    }

    /**
     * Whether the item is a picture of a chat message that has an original to offer: a picture
     * (type 0) that the viewer made from a message (a FullImageItem) marked as having its original.
     */
    public boolean isSuperMessageImageItem(ImageItem imageItem) {
        if (imageItem == null || imageItem.getType() != 0) {
            return false;
        }
        return imageItem instanceof FullImageItem && ((FullImageItem) imageItem).isHasOriginal();
    }

    /** 启动下载 **/
    public void downloadOrginalFile(final ImageItem imageItem, final IDownloadCallback callback) {
        String imageUrl = imageItem.getImagePath();
        // A null or empty path fails at once, without starting a download.
        if (TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                callback.onFail();
            }
        } else if (!URLUtil.isNetworkUrl(imageUrl)) {
            // A non-network path is handed back unchanged as the local file.
            if (callback != null) {
                callback.onSuccess(imageUrl);
            }
        } else {
            File file = new File(Env.getApplication().getCacheDir(), MD5Util.getInstance().getMD5String(imageUrl));
            // The cache file is split into directory and name for the downloader.
            FileDownloader.getInstance().download(imageUrl, file.getParent(), file.getName(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess(int biz, String localPath) {
                        if (callback != null) {
                            callback.onSuccess(localPath);
                        }
                    }

                    @Override
                    public void onFail(int biz, int errorCode, String errorInfo) {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onProgress(int biz, long progress, long total) {
                        if (callback != null) {
                            // Converts progress and total to a whole percentage: 512 of 2048 gives
                            // 0.25 * 100 = 25.
                            callback.onProgress((int) (1.f * progress / total * 100));
                        }
                    }
                }

            );
        }
    }

    /** 是否有原图，或者下载过原图 **/
    public boolean hasOriginalFile(ImageItem imageItem) {
        String imageUrl = imageItem.getImagePath();
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!URLUtil.isNetworkUrl(imageUrl)) {
                return true;
            } else {
                File file = new File(Env.getApplication().getCacheDir(), MD5Util.getInstance().getMD5String(imageUrl));
                return file.exists();
            }
        }
        // A null or empty path counts as having no original.
        return false;
    }
}
