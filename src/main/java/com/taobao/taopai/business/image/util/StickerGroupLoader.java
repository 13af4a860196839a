/*
 * Turns a list of sticker group ids into parsed PasterGroup objects. A shared instance loads the
 * id-to-URL mapping and picks the entries for the ids or, if none match, the default and hot
 * entries. It then downloads every chosen URL with its own ImageFileLoader. An
 * OrderedDownloadCollector waits for all downloads and returns their texts in the chosen order,
 * and each text is parsed with fastjson before the callback gets the list.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.core.LogUtils2;

public class StickerGroupLoader {

    private static StickerGroupLoader instance;

    private Context appContext;
    private StickerMappingLoader loader;

    private StickerGroupLoader(Context context) {
        appContext = context.getApplicationContext();
        loader = new StickerMappingLoader(appContext);
    }

    /**
     * Built on the first call with that call's application context; contexts passed later are
     * ignored.
     */
    public static StickerGroupLoader getInstance(Context context) {
        if (instance == null) {
            instance = new StickerGroupLoader(context);
        }
        return instance;
    }

    public void loadGroups(final List<String> ids, final GroupCallback callback) {
        loader.load(new StickerMappingLoader.MappingCallback() {
            @Override
            public void onMappingLoaded(StickerMappingLoader.Mapping mapping) {
                List<StickerMappingLoader.MappingItem> items = selectMappingItems(ids,
                        mapping.mapping);

                List<String> urls = new ArrayList<>();
                for (StickerMappingLoader.MappingItem item : items) {
                    urls.add(item.url);
                }
                // With nothing chosen, the callback gets an empty list at once and no download
                // starts; the collector could never reach a count of zero results.
                if (urls.isEmpty()) {
                    callback.onGroupsLoaded(new ArrayList<PasterGroup>());
                    return;
                }
                OrderedDownloadCollector c = new OrderedDownloadCollector(urls,
                        new OrderedDownloadCollector.ResultCallback() {
                            @Override
                            public void onResultsReady(List<String> jsonList) {
                                List<PasterGroup> groups = new ArrayList<>();
                                for (String s : jsonList) {
                                    groups.add(JSON.parseObject(s, PasterGroup.class));
                                }
                                callback.onGroupsLoaded(groups);
                            }
                        });

                // gbk is looked up once for all downloads; if the platform lacks it, the error is
                // logged and null is passed on as the charset.
                Charset charset = null;
                try {
                    charset = Charset.forName("gbk");
                } catch (Throwable throwable) {
                    LogUtils2.logError("PasterGroupLoader", "gbk charset not supported", throwable);
                }
                for (String url : urls) {
                    ImageFileLoader cloader = new ImageFileLoader(appContext);
                    cloader.loadImage(url, charset, c);
                }
            }

        });
    }

    /**
     * Matches each id against the mapping ids ignoring case, taking the first match and keeping
     * the order of ids. Ids with no match are skipped, and a repeated id adds its item again.
     * Example: ids x, b with mapping hot, B, default give just B.
     */
    private List<StickerMappingLoader.MappingItem> selectMappingItems(List<String> ids,
                                                                      List<StickerMappingLoader.MappingItem> items) {
        List<StickerMappingLoader.MappingItem> validItems = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(ids)) {
            for (String id : ids) {
                for (StickerMappingLoader.MappingItem item : items) {
                    if (id.equalsIgnoreCase(item.id)) {
                        validItems.add(item);
                        break;
                    }
                }
            }
        }
        // When no id matched, every entry named default or hot is taken in mapping order, so the
        // id x alone with that mapping gives hot and default.
        if (CollectionUtils.isNullOrEmpty(validItems)) {
            for (StickerMappingLoader.MappingItem item : items) {
                if ("default".equalsIgnoreCase(item.id)) {
                    validItems.add(item);
                } else if ("hot".equalsIgnoreCase(item.id)) {
                    validItems.add(item);
                }
            }
        }
        return validItems;
    }

    public interface GroupCallback {

        void onGroupsLoaded(List<PasterGroup> groups);

    }

}
