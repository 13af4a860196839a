/*
 * Reads the boolean field mInit of com.ut.mini.UTAnalytics by reflection, mapping true to SUCCESS
 * and false to FAIL_INIT; a missing class or field, or any other reflection error, becomes
 * Exception with the throwable's message.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * @Description UT初始化检测器
 */
public class UtAnalyticsInitDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        try {
            Class clazz = Class.forName("com.ut.mini.UTAnalytics");
            Field field = clazz.getDeclaredField("mInit");
            field.setAccessible(true);
            // getBoolean ignores its argument for a static field; if mInit were an instance field,
            // this call would throw into the catch.
            if (field.getBoolean(clazz)) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_INIT";
                result.message = "UT未正常初始化";
            }
        } catch (Throwable throwable) {
            result.code = "Exception";
            result.message = throwable.getMessage();
        }
    }

    @Override
    public Result getResult() {
        result.tag = "ut-analytics";
        result.type = Type.COREENV;
        return result;
    }
}
