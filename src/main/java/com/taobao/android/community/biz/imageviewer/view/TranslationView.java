/*
 * A plain View subclass whose only state is six public float fields for pivot, scale and
 * translation, which no shown method reads or writes. Its static ipc$super answers every
 * super-call lookup by throwing.
 */
package com.taobao.android.community.biz.imageviewer.view;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TranslationView extends View {
    public static transient volatile IpChange $ipChange;
    public float pivotX;
    public float pivotY;
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;

    public TranslationView(Context context) {
        super(context);
    }

    // Patch runtime hook for super calls; no super method is mapped, so every lookup fails.
    public static Object ipc$super(TranslationView view, String methodName, Object... args) throws InstantReloadException {
        // Its result is discarded, but a null methodName throws NullPointerException here before
        // the InstantReloadException is built.
        methodName.hashCode();
        // The message carries the method name, its hash code and the class path, so a failed
        // lookup names exactly what was asked for.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/community/biz/imageviewer/view/TranslationView"));
    }
}
