/*
 * A fastjson deserializer that parses values declared as one type into the concrete class mapped
 * to that type. register must run on a ParserConfig before parsing, so that the parser routes each
 * mapped type here.
 */
package com.taobao.tixel.nle;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public class ClassMapDeserializer implements ObjectDeserializer {
    private final Map<Type, Class<?>> typeMap;

    public ClassMapDeserializer(final Map<Type, Class<?>> typeMap) {
        this.typeMap = typeMap;
    }

    public void register(ParserConfig config) {
        for (final Type type : typeMap.keySet()) {
            config.putDeserializer(type, this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(final DefaultJSONParser parser, final Type type, final Object o) {
        // The lookup uses the requested type exactly as it was registered, and the parsed object
        // is cast unchecked to the caller's type.
        return (T) parser.parseObject(typeMap.get(type));
    }
}
