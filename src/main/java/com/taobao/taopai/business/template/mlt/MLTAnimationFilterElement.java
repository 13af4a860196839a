/*
 * Describes an animation filter that fastjson reads under the type tag "animation-filter". Its
 * typed Property carries an animation name and a free-form parameter map. Both getters return null
 * when no property object is present.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.Map;

@JSONType(typeName = MLTAnimationFilterElement.TYPE)
@Keep
public class MLTAnimationFilterElement extends MLTFilter<MLTAnimationFilterElement.Property> {
    public final static String TYPE = "animation-filter";

    public static final MLTAnimationFilterElement[] EMPTY_ARRAY = new MLTAnimationFilterElement[0];

    @Keep
    public static class Property extends MLTFilter.Property {
        public String name;
        public Map<String, Object> params;
    }

    /**
     * @return 动画名称
     */
    @Nullable
    public String getAnimationID() {
        return (null != property) ? property.name : null;
    }

    @Nullable
    public Map<String, Object> getParameters() {
        return (null != property) ? property.params : null;
    }

    @Override
    public Property newProperty() {
        return new Property();
    }

    @Override
    public void accept(MLTFilterVisitor visitor) {
    }
}
