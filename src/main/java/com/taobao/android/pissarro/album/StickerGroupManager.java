/*
 * Loads sticker groups for a list of ids by fetching a mapping of ids to URLs, picking the
 * matching entries, downloading each URL's text and parsing it as JSON into PasterGroup objects.
 * getInstance keeps one shared instance built on the application context. loadGroups chains
 * StickerMappingLoader, selectItems, one ResourceDownloader per URL and a ContentCollector, which
 * returns the downloaded texts in URL order before they are parsed. Results reach the caller only
 * through PasterGroupCallback.
 */
package com.taobao.android.pissarro.album;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.StickerMappingLoader.Mapping;
import com.taobao.android.pissarro.album.StickerMappingLoader.MappingCallback;
import com.taobao.android.pissarro.album.StickerMappingLoader.MappingItem;
import com.taobao.android.pissarro.album.entities.PasterGroup;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class StickerGroupManager {
    public static transient volatile IpChange $ipChange;

    private static StickerGroupManager instance;
    private StickerMappingLoader mappingLoader;
    private Context appContext;
    
    public interface PasterGroupCallback {

        void onGroupsLoaded(List<PasterGroup> pasterGroups);
    }

    private StickerGroupManager(Context context) {
        // Holding the application context rather than the caller's keeps this long-lived instance
        // from retaining a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.mappingLoader = new StickerMappingLoader(this.appContext);
    }

    public static StickerGroupManager getInstance(Context context) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.android.pissarro.album.StickerGroupManager) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/pissarro/album/b;", new Object[]{context});
        }
        // Only the first call's context is used, and later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new StickerGroupManager(context);
        }
        return instance;
    }

    public void loadGroups(final List<String> ids, final PasterGroupCallback callback) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/android/pissarro/album/b$a;)V", new Object[]{this,
                    ids, callback});
            return;
        }
        mappingLoader.loadMapping(new MappingCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoaded(Mapping mapping) {
                 final IpChange ipChange = $ipChange;
                 if (ipChange!=null) {
                     ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/StickerMappingLoader$Mapping;)V", new Object[]{this, mapping});
                     return;
                }
                // Runs once the mapping is available, and its items are filtered by the requested
                // ids.
                List<MappingItem> selectItems = selectItems(ids, mapping.mapping);
                List<String> urlList = new ArrayList<String>();
                for (MappingItem item : selectItems) {
                    urlList.add(item.url);
                }
                // With nothing selected, the callback gets an empty list at once, because a
                // ContentCollector over no URLs would never report back.
                if (urlList.isEmpty()) {
                    callback.onGroupsLoaded(new ArrayList<PasterGroup>());
                    return;
                }
                ContentCollector collector = new ContentCollector(urlList, new ContentCollector.ListCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onContentsReady(List<String> contentList) {
                        final IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, contentList});
                            return;
                        }
                        List<PasterGroup> groups = new ArrayList<>();
                        for (String content : contentList) {
                            PasterGroup group;
                            // Content that fails to parse is logged and dropped, so the result can
                            // hold fewer groups than there were URLs.
                            try {
                                group = JSON.parseObject(content, PasterGroup.class);
                            } catch (Exception exp) {
                                Log.e("Pissarro", "parse failure", exp);
                                continue;
                            }
                            groups.add(group);
                        }
                        callback.onGroupsLoaded(groups);
                    }
                });
                // Each URL gets its own downloader, all reporting to the one collector, and the
                // text is read with the gbk charset.
                for (final String url : urlList) {
                    ResourceDownloader downloader = new ResourceDownloader(appContext);
                    downloader.download(url, "gbk", collector);
                }

            }
        });
    }

    /**
     * For each requested id, in request order, takes the first mapping item whose id matches
     * ignoring case, and skips ids with no match. For example, ids [A, x] against items [a, b]
     * yield [a].
     */
    private List<MappingItem> selectItems(final List<String> ids, final List<MappingItem> items) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{this, ids, items});
        }
        List<StickerMappingLoader.MappingItem> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(ids)) {
            for (String id : ids) {
                for (MappingItem item : items) {
                    if (id.equalsIgnoreCase(item.id)) {
                        result.add(item);
                        break;
                    }
                }
            }
        }
        // If nothing matched, or ids was empty, falls back to every item whose id is default or
        // hot, in mapping order.
        if (CollectionUtils.isEmpty(result)) {
            for (MappingItem item : items) {
                if ("default".equalsIgnoreCase(item.id)) {
                    result.add(item);
                }else if("hot".equalsIgnoreCase(item.id)){
                    result.add(item);
                }
            }
        }
        return result;
    }
}
