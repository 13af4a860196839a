// Stand-in for the audid SDK's table annotation (com.ta.audid.db.annotation.TableName): the table a record class is stored in.
package com.ta.audid.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableName {
    String value();
}
