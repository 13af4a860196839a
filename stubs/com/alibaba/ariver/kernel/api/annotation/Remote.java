// Stand-in for the mini-app kernel's annotation (com.alibaba.ariver.kernel.api.annotation.Remote) that marks an extension interface or a bridge action as callable from another process
package com.alibaba.ariver.kernel.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Remote {
}
