/*
 * Clears references that the system InputMethodManager keeps to views of a given Context, by
 * reflecting on its private fields. fixAdapterInputMethodManagerLeak picks the fields by
 * manufacturer: the single field mLastSrvView when Build.MANUFACTURER is exactly "HUAWEI",
 * otherwise three view fields checked in turn. A field is nulled only when it holds a View whose
 * getContext() is the very object passed in, so views of other contexts are left alone.
 */
package com.taobao.message.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

import java.lang.reflect.Field;

/**
 * Activity内存泄漏修复
 */
public class ActivityLeakSolution {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ActivityLeakSolution";
    private static final String HUAWEI = "HUAWEI";

    /**
     * Exact, case-sensitive match; any other spelling takes the generic path.
     */
    private static boolean isHWPhone() {
        return (($ipChange!=null)?(Boolean)$ipChange.ipc$dispatch("isHWPhone.()Z",new Object[0]):Build.MANUFACTURER.equals(HUAWEI));
    }

    public static void fixAdapterInputMethodManagerLeak(Context context) {
        // When $ipChange is set the call goes to its ipc$dispatch and the body below does not run.
        if($ipChange !=null){
            $ipChange.ipc$dispatch("fixAdapterInputMethodManagerLeak.(Landroid/content/Context;)V",new Object[]{context});
            return;
        }
        // Any Throwable from either path is logged and swallowed, so callers never see an
        // exception.
        try {
            if (isHWPhone()) {
                fixHWInputMethodManagerLeak(context);
            } else {
                fixInputMethodManagerLeak(context);
            }
        }catch (Throwable e){
            MessageLog.e(TAG,e);
        }
    }

    private static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm= (InputMethodManager) destContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String [] arr = new String[]{"mCurRootView","mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        // A field that is missing or unreadable is reported and skipped, and a null or non-View
        // value moves on, but the first View belonging to a different context ends the scan,
        // leaving later fields untouched.
        for (int i = 0;i < arr.length;i ++) {
            String param = arr[i];
            try{
                f = imm.getClass().getDeclaredField(param);
                if (f == null) {
                    continue;
                }
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if( obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // Identity comparison, not equals: the caller must pass the same Context
                    // object the views were created with.
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch(Throwable t) {
                t.printStackTrace();
            }
        }
    }
    private static void fixHWInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm= (InputMethodManager) destContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        try {
            Field f = imm.getClass().getDeclaredField("mLastSrvView");
            if (f == null) {
                return;
            }
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }
            Object obj_get = f.get(imm);
            if (obj_get != null && obj_get instanceof View) {
                View v_get = (View) obj_get;
                if (v_get.getContext() == destContext) {
                    f.set(imm, null);
                }
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }
}
