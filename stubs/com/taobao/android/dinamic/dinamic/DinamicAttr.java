// Stand-in for the Dinamic template engine's attribute annotation (com.taobao.android.dinamic.dinamic.DinamicAttr): marks a view constructor's setter with the template attributes it sets.
package com.taobao.android.dinamic.dinamic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DinamicAttr {
    String[] attrSet();
}
