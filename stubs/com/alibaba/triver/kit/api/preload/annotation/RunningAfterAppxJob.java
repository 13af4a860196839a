// Stand-in for the mini-app kit's preload annotation (com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob): the job runs after the AppxJob of the same point.
package com.alibaba.triver.kit.api.preload.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunningAfterAppxJob {
    boolean value();
}
