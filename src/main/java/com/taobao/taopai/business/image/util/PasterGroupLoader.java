/*
 * Builds the list of image-sticker paster groups by one of two paths, chosen once in the
 * constructor from a boolean config. The request path asks DataService for material types, then
 * issues one data request per type. The subscriber classes route each answer back here, where
 * loadedCount and a shared LinkedHashMap gather the groups in type order until every type has
 * answered. The mapping path loads a sticker mapping, picks the entries matching the given ids,
 * loads each entry's JSON through ImageFileLoader and parses the texts. Either way, the callback
 * receives one list.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.Paster;
import com.taobao.taopai.business.image.edit.entities.PasterGroup;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.util.MaterialVersionUtils;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.media.Logger7;

public class PasterGroupLoader {

    private boolean useNewRequest = true;

    /*
     *    Paster group loading workflow:
     *
     *    Old Version: Using StickerMappingLoader to load paster group.
     *        1. Load mapping; for image stickers
     *        2. Filter currently needed items from mapping
     *        3. Load needed items
     *    New Version: Using DataService to load paster group.
     *        1. Load material types from DataService
     *        2. Load material data from DataService
     */

    private TaopaiParams params;
    private Context context;

    /**
     * Counts answered data requests for the current type list; it is reset when a type list
     * arrives and compared with that list's size.
     */
    private int loadedCount;

    private StickerMappingLoader stickerMappingLoader;

    public PasterGroupLoader(Context context, TaopaiParams params) {
        this.context = context;
        this.params = params;
        // The config value replaces the field default, and the mapping loader is only created when
        // the request path is off, so stickerMappingLoader stays null otherwise.
        this.useNewRequest = TaopaiOrangeConfig.getBooleanConfig("imageStickerNewRequest", true);
        if (!this.useNewRequest) {
            this.stickerMappingLoader = new StickerMappingLoader(context);

        }
    }

    public interface PasterGroupCallback {
        void onPasterGroupsLoaded(List<PasterGroup> pasterGroups);
    }

    public void loadPasterGroups(final List<String> mappingIds, @NonNull final PasterGroupCallback callback) {
        if (useNewRequest) {
            DataService.newInstance().getMaterialTypes(5, null, params.getImageStickerTemplateId(), MaterialVersionUtils.getMaterialVersion(context)).
                    subscribe(new MaterialTypesSubscriber(this, callback));
        } else {
            stickerMappingLoader.load(new StickerMappingLoader.MappingCallback() {

                @Override
                public void onMappingLoaded(StickerMappingLoader.Mapping mapping) {
                    // Keeps only entries matching mappingIds, or the default and hot entries when
                    // none match; see matchMappingItems.
                    List<StickerMappingLoader.MappingItem> items = matchMappingItems(mappingIds, mapping.mapping);
                    List<String> jsonUrls = new ArrayList<>();
                    for (StickerMappingLoader.MappingItem item : items) {
                        jsonUrls.add(item.url);
                    }
                    // No urls means no loads to wait for, so the callback gets an empty list here
                    // directly.
                    if (jsonUrls.isEmpty()) {
                        callback.onPasterGroupsLoaded(new ArrayList<PasterGroup>());
                        return;
                    }
                    // The collector is built from the url list and passed to every loadImage call
                    // as its callback; onAllLoaded receives the texts it gathered.
                    OrderedResultCollector collector = new OrderedResultCollector(jsonUrls, new OrderedResultCollector.OrderedCallback() {
                        @Override
                        public void onAllLoaded(List<String> jsonData) {
                            List<PasterGroup> groups = new ArrayList<>();
                            // The try wraps the whole loop, so a parse error keeps the groups
                            // parsed before it and drops that text and every one after it. The
                            // callback still fires.
                            try {
                                for (String json : jsonData) {
                                    PasterGroup group = JSON.parseObject(json, PasterGroup.class);
                                    groups.add(group);
                                }
                            } catch (Exception ex) {
                                Logger7.logError("PasterGroupLoader", "Parse photo sticker error: ", ex);
                            }
                            callback.onPasterGroupsLoaded(groups);
                        }
                    });
                    // When gbk is unavailable the error is only logged, and a null charset is
                    // passed on to every load.
                    Charset charset = null;
                    try {
                        charset = Charset.forName("gbk");
                    } catch (Throwable ex) {
                        Logger7.logError("PasterGroupLoader", "gbk charset not supported", ex);
                    }
                    for (String url : jsonUrls) {
                        // Each url gets its own loader, built on the application context rather
                        // than the caller's context.
                        new ImageFileLoader(context.getApplicationContext()).loadImage(url, charset, collector);
                    }
                }
            });
        }
    }

    // Entry point for MaterialTypesSubscriber.
    public static void onMaterialTypesLoaded(PasterGroupLoader loader, PasterGroupCallback callback, List<MaterialType> materialTypes, Throwable throwable) {
        // Delegates to the private overload, which the subscriber classes cannot call directly.
        loader.onMaterialTypesLoaded(callback, materialTypes, throwable);
    }

    // Entry point for MaterialDataSubscriber.
    public static void onMaterialDataLoaded(PasterGroupLoader loader, MaterialType materialType, Map<MaterialType, PasterGroup> groupMap,
                                            List<MaterialType> materialTypes, PasterGroupCallback callback, PasterData pasterData, Throwable throwable) {
        loader.onMaterialDataLoaded(materialType, groupMap, materialTypes, callback, pasterData, throwable);
    }

    /**
     * A null or empty list gets no data requests, and the callback gets an empty list.
     */
    private void onMaterialTypesLoaded(@NonNull final PasterGroupCallback callback, List<MaterialType> materialTypes, Throwable throwable) {
        if (materialTypes == null || materialTypes.isEmpty()) {
            callback.onPasterGroupsLoaded(new ArrayList<PasterGroup>());
            return;
        }
        if (materialTypes != null) {
            loadedCount = 0;
            // LinkedHashMap keeps insertion order, so groups come out in the order of
            // materialTypes even when answers arrive out of order. Each type gets an empty
            // placeholder before its request is made, so its answer replaces that entry rather
            // than being appended later.
            Map<MaterialType, PasterGroup> groupMap = new LinkedHashMap<>(6);
            for (final MaterialType materialType : materialTypes) {
                groupMap.put(materialType, new PasterGroup());
                DataService.newInstance().getMaterialDatas(null, 1, 200, 5, params.getImageStickerTemplateId(),
                        materialType.categoryId, MaterialVersionUtils.getMaterialVersion(context)).
                        subscribe(new MaterialDataSubscriber(this, materialType, groupMap, materialTypes, callback));
            }
        }
    }

    private void onMaterialDataLoaded(MaterialType materialType, Map<MaterialType, PasterGroup> groupMap, List<MaterialType> materialTypes,
                                      @NonNull final PasterGroupCallback callback, PasterData pasterData, Throwable throwable) {
        // A response without items is not counted. A failed request drops that type's placeholder
        // but is still counted, so the callback fires once every type has answered.
        if (pasterData != null && pasterData.items != null) {
            List<Paster> pasters = new ArrayList<>();
            for (PasterItemBean item : pasterData.items) {
                Paster paster = new Paster();
                paster.setImgUrl(item.coverUrl);
                paster.setResourceUrl(item.zipUrl);
                pasters.add(paster);
            }
            PasterGroup group = new PasterGroup();
            group.setName(materialType.name);
            group.setList(pasters);
            // Replacing the value of an existing key keeps its place in the map's order.
            groupMap.put(materialType, group);
        } else if (throwable != null) {
            groupMap.remove(materialType);
        } else {
            return;
        }
        loadedCount++;
        // Example: with three types, two answering with items and one failing, the count reaches 3
        // and the callback gets the two filled groups in type order.
        if (loadedCount == materialTypes.size()) {
            callback.onPasterGroupsLoaded(new ArrayList<>(groupMap.values()));
        }
    }

    /**
     * Returns the entries whose id equals a filter id, ignoring case, in filter order and taking
     * the first match per id; a duplicated filter id adds the same entry twice. A null or empty
     * filter list, or no match at all, instead selects every entry whose id is default or hot, in
     * mapping order.
     */
    private List<StickerMappingLoader.MappingItem> matchMappingItems(List<String> filterIds, List<StickerMappingLoader.MappingItem> mapping) {
        List<StickerMappingLoader.MappingItem> ret = new ArrayList<StickerMappingLoader.MappingItem>();
        if (!CollectionUtils.isNullOrEmpty(filterIds)) {
            for (String id : filterIds) {
                for (StickerMappingLoader.MappingItem item : mapping) {
                    if (id.equalsIgnoreCase(item.id)) {
                        ret.add(item);
                        break;
                    }
                }
            }
        }
        if (CollectionUtils.isNullOrEmpty(ret)) {
            for (StickerMappingLoader.MappingItem item : mapping) {
                if ("default".equalsIgnoreCase(item.id)
                        || "hot".equalsIgnoreCase(item.id)) { // fall back to the default and hot groups
                    ret.add(item);
                }
            }
        }
        return ret;
    }
}
