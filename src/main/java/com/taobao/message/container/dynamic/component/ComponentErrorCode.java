package com.taobao.message.container.dynamic.component;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The results a component injection answers with (ComponentFactory's SUCCESS and error codes).
 */
@IntDef({ComponentFactory.SUCCESS, ComponentFactory.NULL_NAME, ComponentFactory.NULL_COMPONENT,
        ComponentFactory.NULL_VIEW, ComponentFactory.INVALID_VERSION})
@Retention(RetentionPolicy.SOURCE)
public @interface ComponentErrorCode {
}
