// Stand-in for the mini-app kernel's annotation (com.alibaba.ariver.kernel.api.annotation.Remote) that marks an extension interface as callable from another process
package com.alibaba.ariver.kernel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Remote {
}
