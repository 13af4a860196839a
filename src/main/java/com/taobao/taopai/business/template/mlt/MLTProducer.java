/*
 * Abstract base of the template node tree: fastjson's seeAlso list lets polymorphic JSON resolve
 * the concrete subtype from its type name, and each subtype calls back into a visitor through
 * accept. Every node shares a filter array, a uid and an optional attribute set, and the getters
 * read cover, tag, description and guide image from that set, returning null when it is absent. ID
 * lookup first checks the node's own uid, and the varargs form then asks each given child through
 * the child's own single-argument lookup.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(seeAlso = {
        MLTPlaylistElement.class,
        MLTTractorElement.class,
        MLTBasicProducerElement.class,
        MLTEntryElement.class,
        MLTBlankElement.class
})
public abstract class MLTProducer {
    // One shared zero-length array used as the default for array fields so they start non-null.
    public static final MLTProducer[] EMPTY_ARRAY = new MLTProducer[0];
    @NonNull
    public MLTFilter[] filter = MLTFilter.EMPTY_ARRAY;
    public String uid;
    public MLTAttributeSet attr;

    public String getCover() {
        return null == attr ? null : attr.cover;
    }

    public String getTag() {
        return null == attr ? null : attr.tag;
    }


    public String getDescription() {
        return null == attr ? null : attr.desc;
    }

    public String getGuideImage() {
        return null == attr ? null : attr.guide;
    }

    /**
     * 通过ID获取元素
     *
     * @param id 元素id
     * @return 返回元素
     */
    public MLTProducer getElementByID(String id) {
        // id must be non-null because equals is called on it; a null uid simply fails to match.
        if (id.equals(uid)) {
            return this;
        }
        return null;
    }

    /**
     * 通过ID获取元素
     *
     * @param id           元素id
     * @param trackDeclare if the method is called by tractors, the method needs the tracks from mlt.
     * @return 返回元素
     */
    public MLTProducer getElementByID(String id, MLTProducer... trackDeclare) {
        if (id.equals(uid)) {
            return this;
        }

        // Each child's single-argument lookup is used, so a child that overrides it, as the
        // tractor does, searches its own tracks in turn; the first match wins and an empty array
        // yields null.
        for (MLTProducer element : trackDeclare) {
            MLTProducer MLTProducer = element.getElementByID(id);
            if (null != MLTProducer) {
                return MLTProducer;
            }
        }
        return null;
    }

    // Double dispatch: each subtype calls the visitor overload for its own type.
    public abstract void accept(MLTProducerVisitor visitor);
}
