/*
 * Static view helpers: a view lookup with an unchecked cast that logs failures, and reflective
 * calls to setForceDarkAllowed on a window's decor view or on a view, attempted only above SDK
 * level 28.
 */
package com.alibaba.security.biometrics.build;

import android.os.Build;
import android.view.View;
import android.view.Window;

import com.alibaba.security.common.log.Logging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static final String TAG = "rb";

    /**
     * The cls argument only fixes the return type and the cast is unchecked; a lookup that throws
     * is logged and yields null.
     */
    public static <T> T findView(View contentView, int viewId, Class<T> cls) {
        View view = null;
        try {
            view = contentView.findViewById(viewId);
        } catch (Exception e) {
            Logging.e(TAG, e);
        }
        return (T) view;
    }

    public static void setWindowForceDark(Window window, boolean canDark) {
        if (window == null) return;
        // Runs only above level 28; the method is found by reflection, and any failure, including
        // one thrown by the method itself, is printed and ignored.
        if (Build.VERSION.SDK_INT > 28) {
            try {
                View decorView = window.getDecorView();
                Method setForceDarkAllowed = decorView.getClass().getMethod("setForceDarkAllowed", boolean.class);
                setForceDarkAllowed.invoke(decorView, canDark);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like setWindowForceDark but on the given view itself; a null view makes this a no-op.
     */
    public static void setViewForceDark(View view, boolean canDark) {
        if (view == null) return;
        if (Build.VERSION.SDK_INT > 28) {
            try {
                Method setForceDarkAllowed = view.getClass().getMethod("setForceDarkAllowed", boolean.class);
                setForceDarkAllowed.invoke(view, canDark);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
