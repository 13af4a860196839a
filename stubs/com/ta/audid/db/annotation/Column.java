// Stand-in for the audid SDK's column annotation (com.ta.audid.db.annotation.Column): the column a record's field is stored in.
package com.ta.audid.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String value();
}
