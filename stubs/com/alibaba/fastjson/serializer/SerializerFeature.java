// Stand-in for fastjson's com.alibaba.fastjson.serializer.SerializerFeature: the writer options the callers pass.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    WriteClassName,
    DisableCircularReferenceDetect,
    NotWriteDefaultValue,
    PrettyFormat;

    public final int mask;

    SerializerFeature() {
        mask = 1 << ordinal();
    }
}
