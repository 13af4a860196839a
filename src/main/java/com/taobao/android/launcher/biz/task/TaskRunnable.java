/*
 * Callback that PeriodTask's worker builds by reflection and invokes with params.
 */
package com.taobao.android.launcher.biz.task;

import android.content.Context;

import java.util.Map;

public interface TaskRunnable {

    void run(Context context, Map<String,Object> data);
}
