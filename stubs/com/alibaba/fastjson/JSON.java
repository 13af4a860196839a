// Stand-in for fastjson's com.alibaba.fastjson.JSON: parses and writes JSON and binds it to beans, handing the work to Jackson.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedClass;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.jsontype.NamedType;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.jsontype.TypeResolverBuilder;
import com.fasterxml.jackson.databind.jsontype.impl.StdTypeResolverBuilder;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.ResolvableSerializer;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class JSON {

    public static int DEFAULT_PARSER_FEATURE = Feature.UseBigDecimal.mask;

    /** fastjson's annotations read as Jackson's: a member's name, whether it is written or read, the creator. */
    private static class FastjsonIntrospector extends JacksonAnnotationIntrospector {

        private static String name(Annotated a) {
            JSONField field = a.getAnnotation(JSONField.class);
            return field == null ? null : field.name();
        }

        @Override
        public PropertyName findNameForSerialization(Annotated a) {
            String name = name(a);
            return name == null ? super.findNameForSerialization(a) : PropertyName.construct(name);
        }

        @Override
        public PropertyName findNameForDeserialization(Annotated a) {
            String name = name(a);
            return name == null ? super.findNameForDeserialization(a) : PropertyName.construct(name);
        }

        @Override
        public JsonProperty.Access findPropertyAccess(Annotated a) {
            JSONField field = a.getAnnotation(JSONField.class);
            if (field != null && field.serialize() != field.deserialize()) {
                return field.serialize() ? JsonProperty.Access.READ_ONLY : JsonProperty.Access.WRITE_ONLY;
            }
            return super.findPropertyAccess(a);
        }

        @Override
        public boolean hasIgnoreMarker(com.fasterxml.jackson.databind.introspect.AnnotatedMember m) {
            JSONField field = m.getAnnotation(JSONField.class);
            if (field != null && !field.serialize() && !field.deserialize()) {
                return true;
            }
            return super.hasIgnoreMarker(m);
        }

        /** A class whose JSONType names subclasses, a type key or WriteClassName carries its type name under the key ("@type" by default); as in fastjson, a concrete class read without one is read as itself. */
        @Override
        public TypeResolverBuilder<?> findTypeResolver(MapperConfig<?> config, AnnotatedClass ac, JavaType baseType) {
            Class<?> raw = ac.getRawType();
            Class<?> defaultImpl = raw.isInterface() || java.lang.reflect.Modifier.isAbstract(raw.getModifiers()) ? null : raw;
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                JSONType type = c.getAnnotation(JSONType.class);
                if (type != null && (type.seeAlso().length > 0 || !type.typeKey().isEmpty()
                        || Arrays.asList(type.serialzeFeatures()).contains(SerializerFeature.WriteClassName))) {
                    return new StdTypeResolverBuilder()
                            .init(JsonTypeInfo.Value.construct(JsonTypeInfo.Id.NAME, JsonTypeInfo.As.PROPERTY,
                                    typeKey(c), defaultImpl, true, null), null)
                            .typeIdVisibility(false);
                }
            }
            return super.findTypeResolver(config, ac, baseType);
        }

        /** As in fastjson, a class that names no type key takes its nearest superclass's. */
        private static String typeKey(Class<?> raw) {
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                JSONType type = c.getAnnotation(JSONType.class);
                if (type != null && !type.typeKey().isEmpty()) {
                    return type.typeKey();
                }
            }
            return "@type";
        }

        @Override
        public List<NamedType> findSubtypes(Annotated a) {
            JSONType type = a.getAnnotation(JSONType.class);
            if (type == null || type.seeAlso().length == 0) {
                return super.findSubtypes(a);
            }
            List<NamedType> subtypes = new ArrayList<>();
            for (Class<?> subclass : type.seeAlso()) {
                subtypes.add(new NamedType(subclass));
            }
            return subtypes;
        }

        @Override
        public String findTypeName(AnnotatedClass ac) {
            JSONType type = ac.getAnnotation(JSONType.class);
            if (type != null && !type.typeName().isEmpty()) {
                return type.typeName();
            }
            return super.findTypeName(ac);
        }

        @Override
        public JsonCreator.Mode findCreatorAnnotation(MapperConfig<?> config, Annotated a) {
            if (a.hasAnnotation(JSONCreator.class)) {
                return JsonCreator.Mode.PROPERTIES;
            }
            return super.findCreatorAnnotation(config, a);
        }
    }

    /**
     * As in fastjson, a bean whose JSONType asks WriteClassName carries its type name even where its
     * declared type names none (a field of an interface type, or the value written itself).
     */
    private static class ClassNameSerializer extends JsonSerializer<Object> implements ContextualSerializer, ResolvableSerializer {

        private final JsonSerializer<Object> bean;

        ClassNameSerializer(JsonSerializer<Object> bean) {
            this.bean = bean;
        }

        static boolean writesClassName(Class<?> raw) {
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                JSONType type = c.getAnnotation(JSONType.class);
                if (type != null && Arrays.asList(type.serialzeFeatures()).contains(SerializerFeature.WriteClassName)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void resolve(SerializerProvider provider) throws JsonMappingException {
            if (bean instanceof ResolvableSerializer) {
                ((ResolvableSerializer) bean).resolve(provider);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public JsonSerializer<?> createContextual(SerializerProvider provider, BeanProperty property) throws JsonMappingException {
            JsonSerializer<?> contextual = bean instanceof ContextualSerializer
                    ? ((ContextualSerializer) bean).createContextual(provider, property) : bean;
            return contextual == bean ? this : new ClassNameSerializer((JsonSerializer<Object>) contextual);
        }

        @Override
        public void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            bean.serializeWithType(value, gen, provider, provider.findTypeSerializer(provider.constructType(value.getClass())));
        }

        @Override
        public void serializeWithType(Object value, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
            bean.serializeWithType(value, gen, provider, typeSer);
        }
    }

    /** Untyped values come out as fastjson's: objects as JSONObject, arrays as JSONArray. */
    private static class TreeDeserializer<T> extends JsonDeserializer<T> {

        private final Class<T> type;

        TreeDeserializer(Class<T> type) {
            this.type = type;
        }

        @Override
        public T deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            Object value = fromTree(p.readValueAsTree());
            if (value != null && !type.isInstance(value)) {
                return ctxt.reportInputMismatch(type, "can not cast to %s, value : %s", type.getSimpleName(), value);
            }
            return type.cast(value);
        }

        @Override
        public T getNullValue(DeserializationContext ctxt) {
            return null;
        }
    }

    static final ObjectMapper MAPPER = createMapper();

    private static ObjectMapper createMapper() {
        SimpleModule module = new SimpleModule("fastjson");
        module.addDeserializer(Object.class, new TreeDeserializer<>(Object.class));
        module.addDeserializer(JSONObject.class, new TreeDeserializer<>(JSONObject.class));
        module.addDeserializer(JSONArray.class, new TreeDeserializer<>(JSONArray.class));
        // As fastjson does, an object or array read into a String field becomes its JSON text.
        module.addDeserializer(String.class, new com.fasterxml.jackson.databind.deser.std.StringDeserializer() {
            @Override
            public String deserialize(com.fasterxml.jackson.core.JsonParser p, DeserializationContext ctxt) throws java.io.IOException {
                if (p.isExpectedStartObjectToken() || p.isExpectedStartArrayToken()) {
                    return p.readValueAsTree().toString();
                }
                return super.deserialize(p, ctxt);
            }
        });
        module.setSerializerModifier(new BeanSerializerModifier() {
            @Override
            @SuppressWarnings("unchecked")
            public JsonSerializer<?> modifySerializer(SerializationConfig config, BeanDescription description, JsonSerializer<?> serializer) {
                return ClassNameSerializer.writesClassName(description.getBeanClass())
                        ? new ClassNameSerializer((JsonSerializer<Object>) serializer) : serializer;
            }
        });
        ObjectMapper mapper = JsonMapper.builder()
                .enable(JsonReadFeature.ALLOW_SINGLE_QUOTES, JsonReadFeature.ALLOW_UNQUOTED_FIELD_NAMES,
                        JsonReadFeature.ALLOW_UNESCAPED_CONTROL_CHARS, JsonReadFeature.ALLOW_TRAILING_COMMA,
                        JsonReadFeature.ALLOW_NON_NUMERIC_NUMBERS, JsonReadFeature.ALLOW_LEADING_DECIMAL_POINT_FOR_NUMBERS)
                .enable(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, MapperFeature.ACCEPT_CASE_INSENSITIVE_ENUMS)
                .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS, DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
                        DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES,
                        DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES)
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS, SerializationFeature.FAIL_ON_SELF_REFERENCES)
                .annotationIntrospector(new FastjsonIntrospector())
                .addModule(module)
                .build();
        mapper.setDefaultPropertyInclusion(JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));
        return mapper;
    }

    /** A Jackson tree as fastjson's values: JSONObject, JSONArray, String, Integer/Long/BigInteger, BigDecimal, Boolean. */
    static Object fromTree(JsonNode node) {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        }
        if (node.isObject()) {
            JSONObject object = new JSONObject(node.size());
            for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> entry = it.next();
                object.put(entry.getKey(), fromTree(entry.getValue()));
            }
            return object;
        }
        if (node.isArray()) {
            JSONArray array = new JSONArray(node.size());
            for (JsonNode item : node) {
                array.add(fromTree(item));
            }
            return array;
        }
        if (node.isTextual()) {
            return node.textValue();
        }
        if (node.isBoolean()) {
            return node.booleanValue();
        }
        if (node.isIntegralNumber()) {
            return node.canConvertToInt() ? Integer.valueOf(node.intValue())
                    : node.canConvertToLong() ? (Object) Long.valueOf(node.longValue()) : node.bigIntegerValue();
        }
        if (node.isNumber()) {
            return node.decimalValue();
        }
        if (node.isBinary()) {
            return node.asText();
        }
        return node.asText();
    }

    private static JSONException error(String what, Exception e) {
        return new JSONException(what + ": " + e.getMessage(), e);
    }

    public static Object parse(byte[] bytes) {
        return bytes == null ? null : parse(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
    }

    public static Object parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return fromTree(MAPPER.readTree(text));
        } catch (IOException e) {
            throw error("parse error", e);
        }
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        Object json = toJSON(value);
        if (json instanceof JSONObject) {
            return (JSONObject) json;
        }
        throw new JSONException("can not cast to JSONObject, value : " + text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, Class<T> clazz, Feature... features) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, Class<T> clazz, int featureValues, Feature... features) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type, Feature... features) {
        return parseObject(text, type.getType());
    }

    public static <T> T parseObject(String text, Type type, Feature... features) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(text, MAPPER.constructType(type));
        } catch (IOException e) {
            throw error("parse error", e);
        }
    }

    /** The stand-in's mapper with config's readers added (the mapper itself for a null or empty config). */
    public static ObjectMapper mapperFor(com.alibaba.fastjson.parser.ParserConfig config) {
        return config == null ? MAPPER : config.mapper(MAPPER);
    }

    public static <T> T parseObject(String input, Type clazz, com.alibaba.fastjson.parser.ParserConfig config,
                                    int featureValues, Feature... features) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        ObjectMapper mapper = mapperFor(config);
        try {
            return mapper.readValue(input, mapper.constructType(clazz));
        } catch (IOException e) {
            throw error("parse error", e);
        }
    }

    public static <T> T parseObject(String input, Type clazz, com.alibaba.fastjson.parser.ParserConfig config,
                                    Feature... features) {
        return parseObject(input, clazz, config, DEFAULT_PARSER_FEATURE, features);
    }

    public static <T> T parseObject(byte[] bytes, Type type, Feature... features) {
        return bytes == null ? null : parseObject(new String(bytes, StandardCharsets.UTF_8), type);
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("can not cast to JSONArray, value : " + text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(text, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            throw error("parse error", e);
        }
    }

    public static String toJSONString(Object object) {
        return toJSONString(object, false);
    }

    public static String toJSONString(Object object, boolean prettyFormat) {
        try {
            return prettyFormat ? MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(object)
                    : MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            throw error("write error", e);
        }
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        for (SerializerFeature feature : features) {
            if (feature == SerializerFeature.PrettyFormat) {
                return toJSONString(object, true);
            }
        }
        return toJSONString(object, false);
    }

    public static byte[] toJSONBytes(Object object, SerializerFeature... features) {
        return toJSONString(object, features).getBytes(StandardCharsets.UTF_8);
    }

    public static int writeJSONStringTo(Object object, OutputStream os, SerializerFeature... features) throws IOException {
        byte[] bytes = toJSONBytes(object, features);
        os.write(bytes);
        return bytes.length;
    }

    public static void writeJSONStringTo(Object object, java.io.Writer writer, SerializerFeature... features) throws IOException {
        writer.write(toJSONString(object, features));
    }

    /** A Java object as fastjson's values: a map or bean as JSONObject, a collection or array as JSONArray. */
    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String
                || javaObject instanceof Number || javaObject instanceof Boolean || javaObject instanceof Character) {
            return javaObject;
        }
        if (javaObject instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) javaObject;
            JSONObject object = new JSONObject(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJSON(entry.getValue()));
            }
            return object;
        }
        if (javaObject instanceof Iterable) {
            JSONArray array = new JSONArray();
            for (Object item : (Iterable<?>) javaObject) {
                array.add(toJSON(item));
            }
            return array;
        }
        if (javaObject instanceof Enum) {
            return ((Enum<?>) javaObject).name();
        }
        try {
            return fromTree(MAPPER.valueToTree(javaObject));
        } catch (IllegalArgumentException e) {
            throw error("toJSON error", e);
        }
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return convert(json, clazz);
    }

    /** Binds a parsed value (or any object) to the given type. */
    public static <T> T convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        JavaType javaType = MAPPER.constructType(type);
        if (javaType.getRawClass().isInstance(value) && !javaType.isContainerType()) {
            return (T) value;
        }
        try {
            return MAPPER.convertValue(value, javaType);
        } catch (IllegalArgumentException e) {
            throw error("can not cast to " + type.getTypeName(), e);
        }
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return convert(this, clazz);
    }

    public <T> T toJavaObject(Type type) {
        return convert(this, type);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
