/*
 * Treats Orange as initialized when the private mContext field, read from the instance that
 * OrangeConfig.getInstance returns, holds a non-null Context. A null context gives FAIL_INIT and
 * any failure gives FAIL_EMPTY.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.orange.OrangeConfig;

import java.lang.reflect.Field;

public class OrangeInitDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class clazz = Class.forName("com.taobao.orange.OrangeConfigImpl");
            Field field = clazz.getDeclaredField("mContext");
            field.setAccessible(true);
            // If the instance is not an OrangeConfigImpl, Field.get throws
            // IllegalArgumentException, which is also reported as FAIL_EMPTY.
            Context mContext = (Context) field.get(OrangeConfig.getInstance());
            if (mContext != null) {
                result.code = "SUCCESS";
                return;
            }
            result.code = "FAIL_INIT";
            result.message = "orange未初始化";
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "orange未接入";
        }
    }
    
    @Override
    public Result getResult() {
        result.tag = "orangeSDK";
        result.type = Type.COREENV;
        return result;
    }
}
