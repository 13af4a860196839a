// the publisher SDK's plug-in annotation (com.taobao.publisher.plugin.annotation.IPlugin, in no file): the name an edit page's plug-in list calls the plug-in by.
package com.taobao.publisher.plugin.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IPlugin {
    String value();
}
