/*
 * Resolves requested sticker keys to paster groups. It loads the sticker mapping, picks the
 * matching mapping items, downloads each item's url as GBK text and parses each text into a
 * PasterGroup. The downloads finish in any order, so an OrderedCollector restores the item order
 * before parsing, and the listener gets one list of groups. A single shared instance owns the
 * mapping loader.
 */
package com.taobao.android.pissarro.album;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.album.entities.PasterGroup;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StickerManager {
    private static StickerManager instance;

    private Context appContext;
    private StickerMappingLoader loader;

    private StickerManager(final Context context) {
        appContext = context.getApplicationContext();
        loader = new StickerMappingLoader(appContext);
    }

    /**
     * Lazily created and not synchronized. The loader keeps the application context from the
     * first call; later contexts are ignored.
     */
    public static StickerManager getInstance(Context context) {
        if (null == instance) {
            instance = new StickerManager(context);
        }
        return instance;
    }

    public void loadPasters(final List<String> keys, final PasterGroupListener listener) {
        loader.loadMapping(new StickerMappingLoader.MappingCallback() {
            @Override
            public void onLoaded(StickerMappingLoader.Mapping mapping) {
                List<StickerMappingLoader.MappingItem> collection = selectItems(keys, mapping.mapping);
                List<String> urls = new ArrayList<>();
                for (StickerMappingLoader.MappingItem item : collection) {
                    urls.add(item.url);
                }
                // Returns early because the collector only reports once its count reaches the
                // number of urls, which never happens with zero urls.
                if (urls.isEmpty()) {
                    listener.onGroupsLoaded(new ArrayList<PasterGroup>());
                    return;
                }

                OrderedCollector collector = new OrderedCollector(urls, new OrderedCollector.OrderedListener() {
                    @Override
                    public void onOrdered(List<String> urls) {
                        List<PasterGroup> groups = new ArrayList<>();
                        for (String obj : urls) {
                            PasterGroup group = null;
                            // A text that fails to parse is logged and dropped, so the list can be
                            // shorter than the url list while the rest keep their order.
                            try {
                                group = JSON.parseObject(obj, PasterGroup.class);
                            } catch (Exception e) {
                                Log.e("Pissarro", "parse failure", e);
                                /** ignore */
                                continue;
                            }

                            groups.add(group);
                        }
                        listener.onGroupsLoaded(groups);
                    }
                });

                for (String url : urls) {
                    // Each download uses a fresh downloader, but cached reads still share one
                    // static executor.
                    ResourceDownloader downloader = new ResourceDownloader(appContext);
                    downloader.download(url, "gbk", collector);
                }
            }
        });
    }

    /**
     * For each key in order, takes the first mapping item whose id equals it ignoring case, so
     * unknown keys add nothing. If that yields no items, including when keys is empty, every item
     * with id default or hot is taken in mapping order. Example: keys [Spring, x] over items
     * [default, spring, hot] give [spring]; keys [x] give [default, hot].
     */
    private List<StickerMappingLoader.MappingItem> selectItems(List<String> keys,
                                                               List<StickerMappingLoader.MappingItem> mapping) {
        List<StickerMappingLoader.MappingItem> ret = new ArrayList<>();

        if (!CollectionUtils.isEmpty(keys)) {
            for (String key : keys) {
                for (StickerMappingLoader.MappingItem item : mapping) {
                    if (key.equalsIgnoreCase(item.id)) {
                        ret.add(item);
                        break;
                    }
                }
            }
        }

        if (CollectionUtils.isEmpty(ret)) {
            for (StickerMappingLoader.MappingItem item : mapping) {
                if ("default".equalsIgnoreCase(item.id)) {
                    ret.add(item);
                } else if ("hot".equalsIgnoreCase(item.id)) {
                    ret.add(item);
                }
            }
        }
        return ret;
    }

    public interface PasterGroupListener {
        void onGroupsLoaded(List<PasterGroup> groups);
    }
}
