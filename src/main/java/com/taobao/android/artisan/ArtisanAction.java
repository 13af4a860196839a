/*
 * Groups int action codes for valid triggering, invalid triggering and a generic next step, plus
 * an empty annotation type kept only in source.
 */
package com.taobao.android.artisan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 提供各种class的Action定义值
 */
public final class ArtisanAction {
    public static final int ACTION_TRIGGER_VALID = 1; // 正触发
    public static final int ACTION_TRIGGER_INVALID = 2; // 负触发


    //通用的Action
    public static final int ACTION_NEXT = 0; // 通用的下一步动作

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }
}
