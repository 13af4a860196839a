// Stand-in for fastjson's com.alibaba.fastjson.parser.ParserConfig: the per-type readers a parse uses.
// Readers put here are handed to Jackson as deserializers for their raw class, on a copy of the
// fastjson stand-in's mapper, so everything else reads as JSON.parseObject reads it.
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParserConfig {

    private static final ParserConfig GLOBAL = new ParserConfig();

    private final Map<Type, ObjectDeserializer> deserializers = new LinkedHashMap<>();

    private ObjectMapper mapper;
    private ObjectMapper base;

    public static ParserConfig getGlobalInstance() {
        return GLOBAL;
    }

    public synchronized void putDeserializer(Type type, ObjectDeserializer deserializer) {
        deserializers.put(type, deserializer);
        mapper = null;
    }

    public synchronized ObjectDeserializer getDeserializer(Type type) {
        return deserializers.get(type);
    }

    /** The base mapper with this config's readers added; rebuilt after each putDeserializer. */
    public synchronized ObjectMapper mapper(ObjectMapper base) {
        if (deserializers.isEmpty()) {
            return base;
        }
        if (mapper == null || this.base != base) {
            SimpleModule module = new SimpleModule("fastjson-parser-config");
            for (Map.Entry<Type, ObjectDeserializer> entry : deserializers.entrySet()) {
                add(module, entry.getKey(), entry.getValue());
            }
            ObjectMapper copy = base.copy();
            copy.registerModule(module);
            this.base = base;
            this.mapper = copy;
        }
        return mapper;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void add(SimpleModule module, final Type type, final ObjectDeserializer deserializer) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        if (!(raw instanceof Class)) {
            return;
        }
        module.addDeserializer((Class) raw, new JsonDeserializer<Object>() {
            @Override
            public Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
                JsonNode node = p.readValueAsTree();
                ObjectMapper owner = (ObjectMapper) p.getCodec();
                return deserializer.deserialze(new DefaultJSONParser(node, owner, ParserConfig.this), type, null);
            }
        });
    }
}
