package com.taobao.tixel.nle;

import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The document model's reading rules for fastjson, written from its caller (SessionFactory): a
 * map from each declared (interface) type to the class read in its place, so a field typed as
 * Track reads as AbstractTrack. configure installs one ClassMapDeserializer for every mapped type.
 */
public class NleExtensions {

    private final Map<Type, Class<?>> typeMap;

    public NleExtensions(Map<Class<?>, Class<?>> typeMap) {
        this.typeMap = new HashMap<Type, Class<?>>(typeMap);
    }

    public void configure(ParserConfig config) {
        new ClassMapDeserializer(typeMap).register(config);
    }
}
