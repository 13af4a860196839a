/*
 * Tracks downloaded resources as a map from each resource url to its cached file name, which is
 * always md5(url) inside cacheDir. ConfigManager2 calls filterNewUrls, then cleanUp, then download
 * with the new urls. filterNewUrls rebuilds map entries for files already on disk and returns the
 * rest. cleanUp drops entries, and their files, for urls no longer wanted. download moves finished
 * files into cacheDir, records them and reports each success or error to the caller's
 * EventListener2.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.DownloadListener;
import app.media.DownloadParam;

/**
 * 管理下载的文件，以及文件存储映射关系
 *
 * 可根据文件Md5去读取和管理缓存区
 *
 */
public class ResourceCache {

    /**
     * Keys are resource urls and values are the md5 file names; getFilePath reads it directly.
     */
    private Map<String, String> fileNames;
    private BootImageDownloader downloader;
    private Context context;

    private String cacheDir;

    public ResourceCache(Context context, String cacheDir) {
        this.context   = context;
        this.fileNames = new ConcurrentHashMap<>();
        this.downloader = new BootImageDownloader(context);
        this.cacheDir   = cacheDir;
    }

    /***
     * 比对缓存区和下载的资源列表，删除已经废弃无用的文件
     *
     * @param urls 下载的资源列表
     */
    synchronized public void cleanUp(List<String> urls) {

        // With nothing wanted, the map is emptied and the cache is cleared through
        // ArtisanFileCache in one call instead of deleting file by file.
        if( ArtisanUtils.isListEmpty(urls) ) {
            clearAll();
            return;
        }

        // Removing from a ConcurrentHashMap while iterating its key set is allowed and does not
        // throw ConcurrentModificationException.
        for (String url : fileNames.keySet()) {

            if( !urls.contains(url) ) {
                String path = fileNames.get(url);
                if( !TextUtils.isEmpty(path) ) {
                    deleteFile(path);
                }
                fileNames.remove(url);
            }
        }
    }

    /**
     * 返回某资源的 【缓存文件名】
     *
     * @param url 资源地址
     * @return 缓存文件名
     */
    public String getFilePath(String url) {
        // Null until filterNewUrls has found the file on disk or a download has been renamed into
        // cacheDir.
        return fileNames.get(url);
    }

    private boolean deleteFile(String path) {
        return ArtisanFileCache.deleteCacheFile(context, path);
    }

    private void clearAll() {
        fileNames.clear();
        ArtisanFileCache.clearCache(context);
    }

    /**
     * 返回本次新增的，没有在缓存区的 【待下载列表】
     * @param urls 文件地址列表
     * @return 待下载列表
     */
    @NonNull
    public List<String> filterNewUrls(List<String> urls) {

        if( ArtisanUtils.isListEmpty(urls) ) {
            return Collections.emptyList();
        }

        List<String> hashed = ArtisanFileCache.listCacheFiles(context);

        if( ArtisanUtils.isListEmpty(hashed) ) {
            // Returns the caller's list unchanged, duplicates included: [a, a] gives [a, a] here,
            // but only [a] from the loop below.
            return urls;
        }

        List<String> result = new ArrayList<>();
        for(String url : urls ) {
            String hashedUrl = DigestUtils.md5(url);
            if( !hashed.contains(hashedUrl) ) {
                if( !result.contains(url) ) {
                    result.add(url);
                }
            } else {
                //restore hashed map
                fileNames.put(url, hashedUrl);
            }
        }
        return result;
    }

    public void download(List<String> urls, final EventListener2 listener) {

        downloader.download(urls, new DownloadListener() {
            @Override
            public void onDownloadProgress(int per) {
                /** do nothing **/
            }

            @Override
            public void onDownloadError(String url, int state, String info) {
                MonitorReporter3.reportDownloadFailed();
                if (listener != null) {
                    listener.onEvent(url, info);
                }
            }

            @Override
            public void onDownloadFinish(String url, String filename) {
                String message = "onDownloadFinish: " + url + " " + filename;
                File file = new File(filename);
                if (file != null && file.exists()) {
                    // Uses the same md5(url) name that filterNewUrls looks for in the cache
                    // listing.
                    String hashedFileName = DigestUtils.md5(url);
                    // Moves the download into cacheDir under md5(url). The map entry is recorded
                    // if the rename succeeds; the callback also needs a listener.
                    boolean success = file.renameTo(new File(cacheDir, hashedFileName));
                    if(success) {
                        fileNames.put(url, hashedFileName);
                    }
                    if(success && listener != null) {
                        // The hashed name goes in the first argument, which ConfigManager2
                        // receives as md5; the temporary filename is passed even though the file
                        // has moved.
                        listener.onEventDetail(hashedFileName, url, filename);
                    }
                }
            }

            @Override
            public void onDownloadStateChange(String url, boolean loading) {
            }

            @Override
            public void onNetworkLimit(int remindForWifi, DownloadParam currentNetworState, DownloadListener.NetworkLimitCallback reason) {
            }

            @Override
            public void onFinish(boolean isTaskFail) {
                String message = "onFinish: " + isTaskFail;
            }
        });
    }
}
