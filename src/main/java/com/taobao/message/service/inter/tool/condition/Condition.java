/*
 * Common type for leaf and composite conditions, letting composites nest further conditions
 * through addCondition.
 */
package com.taobao.message.service.inter.tool.condition;

import android.support.annotation.NonNull;

public interface Condition {

    void addCondition(@NonNull Condition... cList);
}
