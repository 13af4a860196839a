/*
 * Reads a private boolean mInit from anet.channel.j by reflection. It reports SUCCESS when the
 * flag is true, FAIL_INIT when it is false and FAIL_EMPTY when anything fails.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import java.lang.reflect.Field;

public class NetworkInitDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class clazz = Class.forName("anet.channel.j");
            Field field = clazz.getDeclaredField("mInit");
            field.setAccessible(true);
            // The Class object is passed as the target, which Field.getBoolean ignores only for a
            // static field. Any lookup or access error is reported as the library being absent.
            boolean init = field.getBoolean(clazz);
            if (init) {
                result.code = "SUCCESS";
                return;
            }
            //init未触发
            result.code = "FAIL_INIT";
            result.message = "networksdk未正常初始化";
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "networksdk未接入";
        }
    }
    
    @Override
    public Result getResult() {
        result.type = Type.COREENV;
        result.tag = "networkSDK";
        return result;
    }
}
