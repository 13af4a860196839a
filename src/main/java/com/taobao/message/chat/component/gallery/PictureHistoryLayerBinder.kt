/*
 * Injects the gallery component into a PictureHistoryLayer: bind treats the source as a
 * RuntimeContext, looks up the component by key, keeps only ComponentGallery emissions, stores
 * each on the target, assembles it, and emits an InjectResult.
 */
package com.taobao.message.chat.component.gallery

import com.taobao.message.container.annotation.model.InjectResult
import com.taobao.message.container.annotation.model.TargetBinder
import com.taobao.message.container.common.component.RuntimeContext

import io.reactivex.Observable

class `PictureHistoryLayer$$Binder` : TargetBinder<PictureHistoryLayer> {
    override fun bind(target: PictureHistoryLayer?, source: Any?): Observable<InjectResult> {
        val msgContext =  source as RuntimeContext
        return msgContext.getComponent("component.message.gallery").ofType(ComponentGallery::class.java)
            .map {
                // The target must be non-null; a null target throws only when a component arrives.
                target!!.mComponentGallery = it
                target.assembleComponent(it)
                InjectResult()
            }
    }

    /**
     * The key-path overload does nothing.
     */
    override fun bind(target: PictureHistoryLayer?, keyPath: String?) {

    }
}
