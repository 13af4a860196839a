/*
 * RxJava BiConsumer that relays a result-and-error pair to the fragment's onTagDataLoaded, casting
 * the first argument to TagModel and the second to Throwable.
 */
package com.taobao.taopai.business.image.edit.tag;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.tag.TagModel;

import io.reactivex.functions.BiConsumer;

public class TagEditResultCallback implements BiConsumer {
    // Hot-patch hook; when set, every call is routed through it
    public static transient volatile IpChange $ipChange;
    private final TagEditFragment fragment;

    public TagEditResultCallback(TagEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object, Object object2) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, object2});
            return;
        }
        // Both arguments go through in one call, and casting null succeeds, so onTagDataLoaded
        // receives whichever is null as null and must tell a result from a failure itself.
        fragment.onTagDataLoaded((TagModel)object, (Throwable)object2);
    }
}
