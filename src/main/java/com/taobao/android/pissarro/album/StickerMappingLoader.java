/*
 * Loads the sticker mapping, a JSON list of id, description and url items, and hands it to a
 * callback on the main thread. The local copy is used only while the file exists and the time
 * stored under timestamp in the default shared preferences is at most six hours old. Otherwise the
 * file is deleted and downloaded again, and the stamp is renewed on success. Each parse replaces
 * the mapping field, which also serves as the fallback when a download fails.
 */
package com.taobao.android.pissarro.album;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.util.FileUtils2;

import app.media.EventSink;
import app.media.ReportConfig;
import app.media.ReportFileProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StickerMappingLoader {
    public static final String MAPPING_URL = "https://h5.m.store.example/app/sticker/config/mapping.js";
    /**
     * Six hours in milliseconds: 1000 * 60 * 60 * 6 = 21,600,000.
     */
    public static final long CACHE_VALIDITY_INTERVAL = (1000 * 60 * 60 * 6);

    private Context context;
    private ReportFileProvider downloader;
    private SharedPreferences preferences;
    private Mapping mapping;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Executor executor = Executors.newSingleThreadExecutor();

    public StickerMappingLoader(Context context) {
        this.context = context;
        downloader = PissarroSettings.getFileProvider();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void loadMapping(final MappingCallback callback) {
        ReportConfig config = new ReportConfig();
        config.setName(MAPPING_URL);
        config.setContext(context);
        // A missing stamp reads as 0, so the elapsed time is the whole clock value and the cache
        // counts as stale.
        long lastFetchTime = preferences.getLong("timestamp", 0);
        boolean yesCache = (System.currentTimeMillis() - lastFetchTime) <= CACHE_VALIDITY_INTERVAL;
        final File file = downloader.resolveFile(config);
        if (!file.exists() || !yesCache) {
            FileUtils2.deleteRecursively(file);

            downloader.collect(config, new EventSink() {
                @Override
                public void onStat(String url, String path) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The download failed: the last parsed mapping is reused; before any,
                            // an empty one is given.
                            if (mapping == null) {
                                mapping = new Mapping();
                                mapping.mapping = new ArrayList<>();
                            }
                            callback.onLoaded(mapping);
                        }
                    });
                }

                @Override
                public void onEvent(String url, String path) {
                    // commit writes synchronously, so the new stamp is stored before the content
                    // is read and parsed.
                    preferences.edit().putLong("timestamp", System.currentTimeMillis()).commit();
                    File target = new File(path);
                    String content = FileUtils2.readFileText(target, "UTF-8");
                    parseAndNotify(content, callback);
                }
            });
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The catch covers reading the file. On failure the file and stamp are
                    // cleared, so the retry through loadMapping takes the download branch.
                    try {
                        String content = FileUtils2.readFileText(file, "UTF-8");
                        parseAndNotify(content, callback);
                    } catch (Exception e) {
                        FileUtils2.deleteRecursively(file);
                        preferences.edit().remove("timestamp").commit();
                        loadMapping(callback);
                    }
                }
            });
        }
    }

    /**
     * Parsing is posted to the main thread, so the mapping field is only written and read there,
     * and callbacks see the latest parse.
     */
    private void parseAndNotify(final String json, final MappingCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mapping = JSON.parseObject(json, Mapping.class);
                callback.onLoaded(mapping);
            }
        });
    }

    /**
     * fastjson fills the public fields by name: a top-level mapping array of items with id, desc
     * and url.
     */
    public static class Mapping implements Serializable {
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

    public interface MappingCallback {
        void onLoaded(Mapping mapping);
    }
}
