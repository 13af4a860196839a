/*
 * Checks that the unified login SDK holds a session, first by direct static access and then by
 * reading a session field reflectively. A non-null session on either path gives SUCCESS.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.login4android.Login;
import com.taobao.login4android.session.ISession;

import java.lang.reflect.Field;

public class LoginDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        // Errors here are swallowed and a null session falls through, so the reflective check
        // below decides the outcome.
        try {
            ISession session =  Login.session;
            if (session != null) {
                result.code = "SUCCESS";
                return;
            }
        } catch (Throwable t) {
        }
    
        try {
            Class clazz = Class.forName("com.taobao.login4android.api.Login");
            Field field = clazz.getDeclaredField("session");
            field.setAccessible(true);
            // Passing the Class as the target works only for a static field. Any failure in
            // loading, lookup or access becomes FAIL_EXCEPTION.
            ISession session = (ISession) field.get(clazz);
            if (session == null) {
                result.code = "FAIL_UNINIT";
                result.message = "统一登录sdk未正常初始化";
                return;
            }
        } catch (Throwable t) {
            result.code = "FAIL_EXCEPTION";
            result.message = t.getMessage();
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "统一登录SDK";
        result.type = Type.COREENV;
        return result;
    }
}
