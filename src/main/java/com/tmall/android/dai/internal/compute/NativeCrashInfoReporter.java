/*
 * Tags native crash reports with the model the current thread is running. addModelHeader stores
 * the model name under the thread's name and any non-empty model extra header under the thread
 * name plus "_ext". markOk overwrites the thread's entry with "ok". Both methods swallow
 * exceptions so crash tagging never breaks a model run.
 */
package com.tmall.android.dai.internal.compute;

import android.text.TextUtils;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.tmall.android.dai.model.DAIModel;

import app.media.GlobalContext;

/**
 * Add native crash header informations
 */
public class NativeCrashInfoReporter {

    private static NativeCrashInfoReporter instance;

    /**
     * A lazy singleton; the synchronized method lets concurrent first calls create only one
     * instance.
     */
    public static synchronized NativeCrashInfoReporter getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new NativeCrashInfoReporter();
        return instance;
    }

    public void addModelHeader(String modelName) {
        try {
            // Keyed by thread name, so a later call on the same thread replaces the entry; markOk
            // does not touch the "_ext" entry.
            MotuCrashReporter.getInstance().addNativeHeaderInfo(Thread.currentThread().getName(), modelName);
            // The extra header is added only when the model is registered and its header is
            // non-empty.
            DAIModel model = GlobalContext.getInstance().getComputeService().getModel(modelName);
            if (model != null) {
                String extraInfo = model.getExtraHeader();
                if (!TextUtils.isEmpty(extraInfo)) {
                    MotuCrashReporter.getInstance().addNativeHeaderInfo(Thread.currentThread().getName() + "_ext", extraInfo);
                }
            }

        } catch (Exception e) {
        }
    }

    public void markOk() {
        try {
            MotuCrashReporter.getInstance().addNativeHeaderInfo(Thread.currentThread().getName(), "ok");
        } catch (Exception e) {
        }
    }
}
