/*
 * Adapts an RxJava BiConsumer callback for a material-content load. The result and error it
 * receives are passed to the manager's onMaterialContentLoaded, together with the material id,
 * callback and index captured at construction.
 */
package com.taobao.taopai.business.pose.edit;

import com.taobao.taopai.business.request.paster.MaterialContent;

import io.reactivex.functions.BiConsumer;

public final class PoseMaterialConsumer implements BiConsumer {

    private final PosePhotoTemplateManager manager;
    private final String materialId;
    private final PosePhotoTemplateManager.TemplateCallback task;
    private final int index;

    public PoseMaterialConsumer(PosePhotoTemplateManager manager, String materialId, PosePhotoTemplateManager.TemplateCallback task, int index) {
        this.manager = manager;
        this.materialId = materialId;
        this.task = task;
        this.index = index;
    }


    @Override
    public void accept(Object param1, Object param2) throws Exception
    {
        // These casts throw ClassCastException if anything other than a MaterialContent and a
        // Throwable arrives.
        final MaterialContent result = (MaterialContent) param1;
        final Throwable error = (Throwable) param2;
        manager.onMaterialContentLoaded(materialId, task, index, result, error);
    }
}
