/*
 * Delivers a finished image load to the render bridge and updates the matching ImageRequest. A
 * null bitmap marks the request failed and reports code -1. Otherwise the bitmap's size is checked
 * against the target view for performance counters, then the bitmap is stored, the state is set to
 * success and code 0 is reported. A bitmap whose config is not one of four accepted formats is
 * first copied to ARGB_8888 on the manager's worker handler, and the copy is delivered back
 * through its main handler.
 */
package app.media;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.performance.d;
import com.taobao.weex.render.bridge.WXImageBridge;

public class ImageLoadDispatcher {
    public static transient volatile IpChange $ipChange;

    public static void dispatchResult(final Bitmap bitmap, final ImageRequest imageRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ltb/gdj;)V",
                    new Object[]{bitmap, imageRequest});
            return;
        }
        if (bitmap == null) {
            // The failure path stores no bitmap; the request keeps whatever bitmap it already
            // held.
            imageRequest.setState(ImageRequest.STATE_LOADING_FAILED);
            WXImageBridge.onGetImageCallback(imageRequest.getCallbackId(), null, -1);
            return;
        }
        // The size check only records statistics and never changes what is delivered.
        checkImageSize(bitmap, imageRequest);
        final boolean isSupportedConfig = isSupportedConfig(bitmap);
        if (isSupportedConfig) {
            // The request is updated before the callback fires, so its stored bitmap and state
            // already match what the callback reports.
            imageRequest.setBitmap(bitmap);
            imageRequest.setState(ImageRequest.STATE_LOADING_SUCCESS);
            WXImageBridge.onGetImageCallback(imageRequest.getCallbackId(), bitmap, 0);
        } else {
            // Unsupported configs are converted to ARGB_8888 on the worker thread, then delivered on the main thread
            RenderViewManager.getInstance().getWorkerHandler().post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("run.()V",
                                new Object[]{this});
                        return;
                    }
                    // The copy keeps the source's mutability flag; the source bitmap is not
                    // changed or released here.
                    final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
                    RenderViewManager.getInstance().getMainHandler().post(new Runnable() 
                    {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null && ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("run.()V",
                                        new Object[]{this});
                                return;
                            }
                            imageRequest.setBitmap(copy);
                            imageRequest.setState(ImageRequest.STATE_LOADING_SUCCESS);
                            WXImageBridge.onGetImageCallback(imageRequest.getCallbackId(), copy, 0);
                        }
                    });
                }
            });
        }
    }

    private static void checkImageSize(Bitmap bitmap, ImageRequest imageRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/graphics/Bitmap;Ltb/gdj;)V",
                    new Object[]{bitmap, imageRequest});
            return;
        }
        if (bitmap == null) {
            return;
        }
        // Without a live SDK instance for the request's id there is nowhere to record counters, so
        // the check ends.
        String instanceId = imageRequest.getInstanceId();
        WXSDKInstance iWXSDKInstance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (iWXSDKInstance == null) {
            return;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // An image counts as large only when both sides exceed the limits: 1200x800 counts, but
        // 1200x700 does not.
        if (height > 1081 && width > 721) {
            iWXSDKInstance.am().c("wxLargeImgMaxCount", 1.0d);
            if (d.a) {
                d.a(instanceId, "details", "wxLargeImgMaxCount", width + "*" + height + "," + imageRequest.getImageUrl());
            }
        }
        long imageArea = (long)(width * height);
        long viewArea = (long)(imageRequest.getViewWidth() * imageRequest.getViewHeight());
        // Guards the ratio below against division by zero. Because ImageRequest replaces a zero
        // side with -1, one unknown side gives a negative area and the ratio test then fails.
        if (viewArea == 0L) {
            return;
        }
        // A mismatch needs both a ratio above 1.2 and more than 1600 extra pixels. A 1200x900
        // image (1,080,000) in a 600x600 view (360,000) counts. A 50x40 image (2000) in a 40x40
        // view (1600) has ratio 1.25 but only 400 extra pixels, so it does not count.
        if ((double)imageArea / viewArea > 1.2 && imageArea - viewArea > 1600) {
            iWXSDKInstance.al().wrongImgSizeCount++;
            iWXSDKInstance.am().c("wxWrongImgSizeCount", 1.0d);
            if (d.a) {
                d.a(instanceId, "details", "wxWrongImgSizeCount", String.format("imgSize:[%d,%d],viewSize:[%d,%d],urL:%s", new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(imageRequest.getViewWidth()), Integer.valueOf(imageRequest.getViewHeight()), imageRequest.getImageUrl()}));
            }
        }
    }

    /**
     * Accepts ALPHA_8, RGB_565, ARGB_4444 and ARGB_8888. A null config, which getConfig reports
     * for formats with no public Config value, or any other config sends the bitmap through the
     * ARGB_8888 copy path. A null bitmap counts as supported, though dispatchResult never passes
     * one.
     */
    private static boolean isSupportedConfig(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Z",
                    new Object[]{bitmap})).booleanValue();
        }
        if (bitmap == null) {
            return true;
        }
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            return false;
        }
        if (config == Bitmap.Config.ALPHA_8 || config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444 || config == Bitmap.Config.ARGB_8888) {
            return true;
        }
        return false;
    }
}
