// Stand-in for fastjson's com.alibaba.fastjson.annotation.JSONField: a member's JSON name and whether it is written/read (honoured by JSON's binding).
package com.alibaba.fastjson.annotation;

import com.alibaba.fastjson.serializer.SerializerFeature;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
public @interface JSONField {

    String name() default "";

    boolean serialize() default true;

    boolean deserialize() default true;

    int ordinal() default 0;

    String format() default "";

    SerializerFeature[] serialzeFeatures() default {};
}
