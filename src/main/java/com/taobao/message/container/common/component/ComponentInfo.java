/*
 * Describes one component as string fields, plus the component instance that
 * LoadComponentTransformer fills in once loaded. StyleType names the two accepted style-type
 * strings for source-level checking.
 */
package com.taobao.message.container.common.component;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ComponentInfo {
    public String name;
    public String props;
    public String children;
    public String bizId;
    public String bizData;
    public String actions;
    public String style;
    public String styleType;
    public String extensions;

    /**
     * Stays null until LoadComponentTransformer assigns the instance found by name and bizId.
     */
    public IComponentized component;

    @StringDef({StyleType.ABSOLUTE, StyleType.FLEXBOX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleType {
        String ABSOLUTE = "absolute";
        String FLEXBOX = "flexbox";
    }
}
