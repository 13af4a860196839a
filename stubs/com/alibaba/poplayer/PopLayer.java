// Stand-in for the pop-up layer library (com.alibaba.poplayer): the marker annotation that the app's screens carry, and the library's instance (getReference) with its version.
package com.alibaba.poplayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PopLayer {
    private static final PopLayer reference = new PopLayer();

    /** The running pop-up layer. */
    public static PopLayer getReference() {
        return reference;
    }

    /** The library's version. */
    public String getVersion() {
        return "stand-in";
    }

    /** Marks an activity whose fragments may show pop-ups. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }
}
