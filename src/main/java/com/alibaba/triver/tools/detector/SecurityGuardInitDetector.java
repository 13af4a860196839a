/*
 * Judges the security guard SDK initialized when its manager class holds a non-null field of that
 * SDK's initialize-component type, trying the com.taobao package first and the com.alibaba one
 * second. Fields are matched by their type's class name and read by reflection, so no field name
 * is assumed. The first non-null match returns SUCCESS; otherwise control falls through both
 * searches to FAIL_INIT.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;

import java.lang.reflect.Field;

/**
 * @Description 无线保镖初始化检测器
 */
public class SecurityGuardInitDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        // 查找SecurityGuardManager中已赋值的静态初始化组件字段
        try {
            Class clazz = Class.forName("com.taobao.wireless.security.sdk.SecurityGuardManager");
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                for (Field f : fields) {
                    if ("com.taobao.wireless.security.sdk.initialize.IInitializeComponent".equals(f.getType().getName())) {
                        f.setAccessible(true);
                        // Field.get ignores its argument only for a static field, so passing the
                        // Class object works for static fields; an instance field of this type
                        // would make get throw and end this search in the catch.
                        IInitializeComponent obj = (IInitializeComponent) f.get(clazz);
                        if (obj != null) {
                            result.code = "SUCCESS";
                            return;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            result.code = "Exception";
            result.message = throwable.getMessage();
        }
        try {
            Class clazz = Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            Field[] fields = clazz.getDeclaredFields();
            if (fields != null) {
                for (Field f : fields) {
                    if ("com.alibaba.wireless.security.open.initialize.IInitializeComponent".equals(f.getType().getName())) {
                        f.setAccessible(true);
                        com.alibaba.wireless.security.open.initialize.IInitializeComponent obj =
                                (com.alibaba.wireless.security.open.initialize.IInitializeComponent) f.get(clazz);
                        if (obj != null) {
                            result.code = "SUCCESS";
                            return;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            result.code = "Exception";
            result.message = throwable.getMessage();
        }
        // Reached when neither class yields a non-null component, including when one or both
        // classes failed to load.
        result.code = "FAIL_INIT";
        result.message = "无线保镖未正常初始化";
    }

    @Override
    public Result getResult() {
        result.tag = "无线保镖";
        result.type = Type.COREENV;
        return result;
    }
}
