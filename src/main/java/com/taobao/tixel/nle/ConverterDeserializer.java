/*
 * Turns a JSON value into an object by running a per-type Transform taken from a map. register
 * binds this one deserializer in a ParserConfig for each map key, after which fastjson calls
 * deserialze whenever it meets one of those types.
 */
package com.taobao.tixel.nle;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import app.media.Transform;

public class ConverterDeserializer implements ObjectDeserializer {
    private Map<Type, Transform<String, ?>> converters;

    public ConverterDeserializer(Map<Type, Transform<String, ?>> converters) {
        this.converters = converters;
    }

    @Override
    public <T> T deserialze(final DefaultJSONParser parser, final Type type, final Object o) {
        // The value is consumed as a string before the converter is chosen, so every mapped type
        // is read from string form.
        final String str = parser.parseString();
        Transform<String, ?> converter = converters.get(type);
        // Fall back to the raw type for generic types.
        if (null == converter && type instanceof ParameterizedType) {
            final Type t = ((ParameterizedType) type).getRawType();
            converter = converters.get(t);
        }

        // The converter's result is cast unchecked to the type the caller asked for.
        return (T) converter.apply(str);
    }

    public void register(ParserConfig config) {
        for (final Map.Entry<Type, Transform<String, ?>> entry : this.converters.entrySet()) {
            config.putDeserializer(entry.getKey(), this);
        }
    }
}
