/*
 * Loads the sticker mapping, a JSON list of items with id, desc and url, from a cached download or
 * by downloading it again. load reads the cached file on a background serial executor when the
 * file exists and its download timestamp in the default shared preferences is at most six hours
 * old; otherwise it deletes the file and downloads it. Parsing and every onMappingLoaded call are
 * posted to the main-thread handler. The mapping field keeps the last parsed result so that a
 * failed download can still deliver it.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.media.DownloadListener2;
import app.media.DownloadRequest;
import app.core.ImageConfigManager;
import app.media.StickerSource;

public class StickerMappingLoader {

    // six hours
    public static final long CACHE_VALIDITY_INTERVAL = 6 * 3600 * 1000;

    public interface MappingCallback {
        void onMappingLoaded(Mapping mapping);
    }

    private Context context;
    private Mapping mapping;
    private StickerSource downloader;
    private SharedPreferences preferences;
    /**
     * Bound to the main looper, so parsing and callbacks run on the UI thread whichever thread the
     * read or the download listener used.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public StickerMappingLoader(Context context) {
        this.context = context;
        this.downloader = ImageConfigManager.getDelegate();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void load(final MappingCallback callback) {
        DownloadRequest stickerMappingRequest = new DownloadRequest();
        stickerMappingRequest.setUrl(TaopaiOrangeConfig.getNewStickerUrl());
        stickerMappingRequest.setContext(context);

        // A missing timestamp reads as 0, which makes the age enormous, so the cache counts as
        // expired.
        long   downloadTimestamp = preferences.getLong("timestamp", 0);
        final boolean isCacheValid     = (System.currentTimeMillis() - downloadTimestamp) <= CACHE_VALIDITY_INTERVAL;

        // The downloader gives the file for this request, and load uses it both for the cache
        // check and for the delete before downloading.
        final File file = downloader.getLocalFile(stickerMappingRequest);
        if (file.exists() && isCacheValid) {
            // The serial executor runs queued cache reads one at a time off the main thread.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String json = FileUtils2.readText(file, StandardCharsets.UTF_8);
                        parseMapping(json, callback);
                    } catch (Exception e) {
                        // Reading the cached file failed, delete it and download again.
                        FileUtils2.deleteRecursively(file);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // After the delete the file no longer exists, so this retry takes
                                // the download branch.
                                load(callback);
                            }
                        });
                    }
                }
            });
        } else {
            FileUtils2.deleteRecursively(file);
            downloader.download(stickerMappingRequest, new DownloadListener2() {
                @Override
                public void onSuccess(String url, String localPath) {
                    // The timestamp is stored before the file is read, so the six-hour window
                    // starts at this successful download.
                    preferences.edit().putLong("timestamp", System.currentTimeMillis()).commit();

                    // The file is read on the thread the downloader calls back on; only JSON
                    // parsing moves to the main thread.
                    String json = FileUtils2.readText(new File(localPath), StandardCharsets.UTF_8);
                    parseMapping(json, callback);
                }

                @Override
                public void onFailure(String url, String error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The last parsed mapping is reused; before any, an empty one is given.
                            if (mapping == null) {
                                mapping = new Mapping();
                                mapping.mapping = new ArrayList<>();
                            }
                            callback.onMappingLoaded(mapping);
                        }
                    });
                }
            });
        }
    }

    private void parseMapping(final String json, final MappingCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The parsed result replaces the mapping field, which is what the failure path
                // later reuses.
                mapping = JSON.parseObject(json, Mapping.class);
                callback.onMappingLoaded(mapping);
            }
        });
    }

    public static class Mapping implements Serializable {
        /**
         * fastjson binds this public field to the JSON key of the same name.
         */
        public List<MappingItem> mapping;

        @Override
        public String toString() {
            return "Mapping{" +
                    "mapping=" + mapping +
                    '}';
        }
    }

    public static class MappingItem implements Serializable {
        public String id;
        public String desc;
        public String url;

        @Override
        public String toString() {
            return "MappingItem{" +
                    "id='" + id + '\'' +
                    ", desc='" + desc + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
