/*
 * Keeps one process-wide BizRouter in a static field, built lazily as a WorkflowController from
 * the first activity that asks and initialised from that activity's intent. Every getController
 * call also sets the router's current activity, so the latest caller is bound. releaseController
 * resets and drops the router, after which getController builds a new one.
 */
package com.taobao.taopai.business.bizrouter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.WorkflowController;

public class ControllerHolder {public static transient volatile IpChange $ipChange;

    private static BizRouter controller;

    public static BizRouter getController(@NonNull Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BizRouter) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Lcom/taobao/taopai/business/bizrouter/b;", new Object[]{activity});
        } else {
            if (controller == null) {
                synchronized (ControllerHolder.class) {
                    controller = new WorkflowController(activity);
                    Intent intent = activity.getIntent();
                    controller.initParams(intent);
                }
            }
            controller.setActivity(activity);
            return controller;
        }
    }

    public static void releaseController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("", new Object[0]);
        } else {
            if (controller != null) {
                controller.reset();
                controller = null;
            }
        }
    }

    public static boolean isReleased() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("", new Object[0])).booleanValue();
        } else
            return controller == null || controller.isNoWorkflow();
    }
}
