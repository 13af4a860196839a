/*
 * Wraps one animation template with its source URI and builds a typed parameter array once, at
 * construction, from the template's name, type and default maps, in the order of the name map.
 * createTrack then asks a node factory for an AnimationTrack and fills one slot per parameter by
 * index. For each slot it prefers a caller value found by parameter name over the parsed default,
 * and passes the result through the parameter's type.
 */
package com.taobao.taopai.business.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.template.animation.AnimationParameter;
import com.taobao.taopai.business.template.animation.AnimationTemplate;
import com.taobao.tixel.dom.NodeFactory;
import com.taobao.tixel.dom.nle.AnimationTrack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 不可变对象
 */
public class TemplateAnimation {

    /**
     * Shared zero-length array, for callers that need an empty result without allocating one.
     */
    public static final TemplateAnimation[] EMPTY_ARRAY = {};

    private final AnimationTemplate template;

    @NonNull
    private final AnimationParameter[] parameters;

    private final String sourceUri;

    public TemplateAnimation(@NonNull String sourceUri, @NonNull AnimationTemplate template) {
        this.sourceUri = sourceUri;
        this.template = template;

        // The array is built here once, so changes made to the template's maps after construction
        // do not alter it.
        this.parameters = createParameters(
                template.paramsName,
                template.paramsTypes,
                template.defaultParams);
    }

    public int getParameterCount() {
        return parameters.length;
    }

    @Nullable
    public AnimationParameter getParameter(int index) {
        // Returns null when the index is at or past the count, for example index 3 with three
        // parameters.
        return parameters.length <= index ? null : parameters[index];
    }

    /**
     * 动画内容，MLT格式
     */
    public String getContent() {
        return this.template.content;
    }

    /**
     * 动画参数在这里生效
     */
    public AnimationTrack createTrack(@NonNull NodeFactory nodeFactory,
                                      @Nullable Map<String, Object> values) {

        AnimationTrack track = nodeFactory.createNode(AnimationTrack.class);
        track.setSourceUri(sourceUri);
        // The slot count is set before filling, so slots 0 to n-1 follow the order that
        // createParameters produced.
        track.setParameterCount(parameters.length);

        for (int i = 0; i < parameters.length; ++i) {
            AnimationParameter parameter = parameters[i];

            Object value = null;
            if (values != null) {
                // 如果定义了参数值，就是用参数值
                value = values.get(parameter.name);
            }

            // 如果定义默认值，就是用默认值
            if (null == value) {
                value = parameter.defaultValue;
            }

            // parseValue normalises both sources: a caller's "#FF0000" for a Color parameter
            // becomes an Integer, while an already parsed default passes through unchanged.
            track.setParameter(i, parameter.type.parseValue(value));
        }

        return track;
    }

    private static AnimationParameter[] createParameters(
            LinkedHashMap<String, String> names,
            LinkedHashMap<String, AnimationParameter.Type> types,
            LinkedHashMap<String, String> defaults) {
        // Without a name map there are no parameters, even if the type or default maps hold
        // entries.
        if (names == null) {
            return new AnimationParameter[0];
        }

        AnimationParameter[] parameters = new AnimationParameter[names.size()];

        int index = 0;

        // LinkedHashMap iterates in insertion order, and that order fixes each parameter's index
        // in the track.
        for (Map.Entry<String, String> entry : names.entrySet()) {
            String key = entry.getKey();

            // The name map's value goes into the constructor's last argument, which
            // AnimationParameter stores as defaultText.
            String description = entry.getValue();

            AnimationParameter.Type type = null;
            if (types != null) {
                type = types.get(key);
            }
            if (type == null) {
                // A parameter with no declared type falls back to String.
                type = AnimationParameter.Type.String;
            }
            String defaultText = null;
            if (defaults != null) {
                defaultText = defaults.get(key);
            }
            // A missing default gives null for String and 0 for Color; unparsable colour text also
            // gives 0.
            Object defaultValue = type.parseValue(defaultText);

            parameters[index] = new AnimationParameter(
                    key,
                    type,
                    defaultValue,
                    description);

            index++;
        }

        return parameters;
    }


}
