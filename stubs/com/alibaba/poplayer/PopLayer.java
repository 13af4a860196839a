// Stand-in for the pop-up layer library (com.alibaba.poplayer): the marker annotation that the app's screens carry.
package com.alibaba.poplayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PopLayer {
    /** Marks an activity whose fragments may show pop-ups. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }
}
