/*
 * Serves image requests from native rendering through the listener held by RenderEnvironment, with
 * tasks keyed by callbackId. getBitmap reuses a stored task that has already failed or finished,
 * and otherwise creates and stores a new one. Answers go back through onGetImageCallback, which
 * passes the bitmap to nativeFrameImageCallback and then removes the task for that id.
 * cancelRequestImage removes the task without answering. getBitmap always passes -1 as the
 * viewport.
 */
package com.taobao.weex.render.bridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.base.CalledByNative;

import app.media.ErrorLogger;
import app.media.ImageRequest;
import app.media.ImageTask;
import app.media.RenderEnvironment;

public class WXImageBridge {
    public static transient volatile IpChange $ipChange;

    @CalledByNative
    public static void getBitmap(String pageId, String url, int viewWidth, int viewHeight, int limitWidth, int limitHeight, boolean invalidate, String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getBitmap.(Ljava/lang/String;Ljava/lang/String;IIIIZLjava/lang/String;)V", new Object[]{pageId, url, Integer.valueOf(viewWidth), Integer.valueOf(viewHeight), Integer.valueOf(limitWidth), Integer.valueOf(limitHeight), Boolean.valueOf(invalidate), callbackId});
        } else if (TextUtils.isEmpty(url) || RenderEnvironment.getInstance().getListener() == null) {
            // An empty url or a missing listener is answered at once with a null bitmap, so no
            // task is created.
            onGetImageCallback(callbackId, (Bitmap) null, -1);
        } else {
            // A task already stored under this callback id is checked first. A request state other
            // than -1 or 1 falls through, and a new task is created for the same id.
            ImageTask task = RenderEnvironment.getInstance().getListener().getTask(callbackId);
            if (task != null) {
                if (task.getRequest() == null) {
                    // This returns without any callback to native code and leaves the stored task
                    // in place.
                    ErrorLogger.logError("FrameImage Return ImageRequest Should Not Be Null");
                    return;
                } else if (task.getRequest().getState() == -1) {
                    onGetImageCallback(callbackId, (Bitmap) null, -1);
                    return;
                } else if (task.getRequest().getState() == 1) {
                    // A finished request is answered at once with its bitmap, and
                    // onGetImageCallback then removes the task.
                    onGetImageCallback(callbackId, task.getRequest().getBitmap(), -1);
                    return;
                }
            }
            ImageTask imageTask = RenderEnvironment.getInstance().getListener().createTask(new ImageRequest(pageId, url, viewWidth, viewHeight, limitWidth, limitHeight, invalidate, callbackId));
            // A null task is reported as a failure right away. Otherwise nothing is sent to native
            // code yet, and the stored task is what later lookups by callbackId find.
            if (imageTask == null) {
                onGetImageCallback(callbackId, (Bitmap) null, -1);
            } else {
                RenderEnvironment.getInstance().getListener().putTask(callbackId, imageTask);
            }
        }
    }

    @CalledByNative
    public static void cancelRequestImage(String callbackId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancelRequestImage.(Ljava/lang/String;)V", new Object[]{callbackId});
        } else if (RenderEnvironment.getInstance().getListener() != null) {
            // Nothing is removed when no listener is set.
            RenderEnvironment.getInstance().getListener().removeTask(callbackId);
        }
    }

    public static void onGetImageCallback(String callbackId, Bitmap bitmap, int viewport) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onGetImageCallback.(Ljava/lang/String;Landroid/graphics/Bitmap;I)V", new Object[]{callbackId, bitmap, Integer.valueOf(viewport)});
            return;
        }
        // Bitmap.isPremultiplied exists only from API level 17, so older devices and null bitmaps
        // report false.
        nativeFrameImageCallback(callbackId, bitmap, viewport, (Build.VERSION.SDK_INT < 17 || bitmap == null) ? false : bitmap.isPremultiplied());
        // getBitmap reports failures through here also when no listener is set
        if (RenderEnvironment.getInstance().getListener() != null) {
            RenderEnvironment.getInstance().getListener().removeTask(callbackId);
        }
    }

    private static native void nativeFrameImageCallback(String callbackId, Bitmap bitmap, int viewport, boolean premultiplied);
}
