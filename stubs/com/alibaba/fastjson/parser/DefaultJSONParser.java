// Stand-in for fastjson's com.alibaba.fastjson.parser.DefaultJSONParser, as a reader over one parsed
// value: an ObjectDeserializer asks it for that value as a type, as a string or as fastjson's values.
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Type;

public class DefaultJSONParser {

    private final JsonNode node;
    private final ObjectMapper mapper;
    private final ParserConfig config;

    public DefaultJSONParser(String input) {
        this(input, ParserConfig.getGlobalInstance());
    }

    public DefaultJSONParser(String input, ParserConfig config) {
        this.config = config;
        this.mapper = JSON.mapperFor(config);
        try {
            this.node = mapper.readTree(input);
        } catch (IOException e) {
            throw new JSONException("parse error: " + e.getMessage(), e);
        }
    }

    public DefaultJSONParser(JsonNode node, ObjectMapper mapper, ParserConfig config) {
        this.node = node;
        this.mapper = mapper;
        this.config = config;
    }

    public ParserConfig getConfig() {
        return config;
    }

    public <T> T parseObject(Class<T> clazz) {
        return parseObject((Type) clazz);
    }

    public <T> T parseObject(Type type) {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        }
        try {
            return mapper.readerFor(mapper.constructType(type)).readValue(node);
        } catch (IOException e) {
            throw new JSONException("parse error: " + e.getMessage(), e);
        }
    }

    /** A text value as it is; any other value as its JSON text; null for JSON null. */
    public String parseString() {
        if (node == null || node.isNull() || node.isMissingNode()) {
            return null;
        }
        return node.isTextual() ? node.textValue() : node.toString();
    }

    /** The value as fastjson's values (JSONObject, JSONArray, String, numbers, Boolean). */
    public Object parse() {
        return node == null ? null : JSON.parse(node.toString());
    }

    public void close() {
    }
}
