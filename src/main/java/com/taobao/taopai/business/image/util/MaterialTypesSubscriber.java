/*
 * Receives a material-type list, or an error, and passes it with its loader and callback to
 * PasterGroupLoader.onMaterialTypesLoaded, which starts the per-type data requests.
 */
package com.taobao.taopai.business.image.util;

import com.taobao.taopai.business.request.paster.MaterialType;

import java.util.List;

import io.reactivex.functions.BiConsumer;

public class MaterialTypesSubscriber implements BiConsumer {

    private final PasterGroupLoader pasterLoader;
    private final PasterGroupLoader.PasterGroupCallback callback;

    public MaterialTypesSubscriber(PasterGroupLoader pasterLoader, PasterGroupLoader.PasterGroupCallback callback) {
        this.pasterLoader = pasterLoader;
        this.callback = callback;
    }

    @Override
    public void accept(Object o, Object o2) {
        PasterGroupLoader.onMaterialTypesLoaded(pasterLoader, callback, (List<MaterialType>) o, (Throwable) o2);
    }

}
