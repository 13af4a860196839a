/*
 * Carries the context of one per-type material-data request to its answer. It holds the loader,
 * the type, the shared group map, the full type list and the callback, and forwards them with the
 * response to PasterGroupLoader.onMaterialDataLoaded.
 */
package com.taobao.taopai.business.image.util;

import com.taobao.taopai.business.image.edit.entities.PasterGroup;
import com.taobao.taopai.business.request.paster.MaterialType;
import com.taobao.taopai.business.request.paster.PasterData;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.BiConsumer;

public class MaterialDataSubscriber implements BiConsumer {

    private final PasterGroupLoader pasterLoader;
    private final MaterialType materialType;
    /**
     * The same map instance is given to every subscriber of one type load, so all answers fill one
     * set of groups.
     */
    private final Map<MaterialType, PasterGroup> groupMap;
    private final List<MaterialType> materialTypes;
    private final PasterGroupLoader.PasterGroupCallback callback;

    public MaterialDataSubscriber(PasterGroupLoader pasterLoader, MaterialType materialType,
                                  Map<MaterialType, PasterGroup> groupMap,
                                  List<MaterialType> materialTypes, PasterGroupLoader.PasterGroupCallback callback) {
        this.pasterLoader = pasterLoader;
        this.materialType = materialType;
        this.groupMap = groupMap;
        this.materialTypes = materialTypes;
        this.callback = callback;
    }

    @Override
    public void accept(Object o, Object o2) {
        PasterGroupLoader.onMaterialDataLoaded(pasterLoader, materialType, groupMap, materialTypes, callback, (PasterData)o, (Throwable) o2);
    }
}
