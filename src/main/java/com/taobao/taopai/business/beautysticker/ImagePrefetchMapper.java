/*
 * Stateless function, shared through INSTANCE, that StickerDocumentLoader.preload passes to
 * flatMapCompletable: apply casts its input to StickerDocument1 and returns
 * StickerDocumentLoader.prefetch's Completable for that document.
 */
package com.taobao.taopai.business.beautysticker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.content.StickerDocument1;

import app.media.ComponentMapper;

public class ImagePrefetchMapper implements ComponentMapper {
    
    public static transient volatile IpChange $ipChange;

    public static final ImagePrefetchMapper INSTANCE = new ImagePrefetchMapper();

    @Override
    public Object apply(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
        }
        // Any input that is not a StickerDocument1 throws ClassCastException here.
        StickerDocument1 document = (StickerDocument1) obj;
        return StickerDocumentLoader.prefetch(document);
    }
}
