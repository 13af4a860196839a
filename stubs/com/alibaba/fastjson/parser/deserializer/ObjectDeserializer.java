// Stand-in for fastjson's com.alibaba.fastjson.parser.deserializer.ObjectDeserializer: a reader for one
// type, registered on a ParserConfig and handed the parser positioned at that type's value.
package com.alibaba.fastjson.parser.deserializer;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public interface ObjectDeserializer {

    /** The value at the parser's position read as type; fieldName is the member being read, or null. */
    <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName);

    /** The lexer token fastjson skips to first; the stand-in reads whole values, so it is not used. */
    default int getFastMatchToken() {
        return 0;
    }
}
