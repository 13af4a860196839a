/*
 * Finishes an image load. onImageLoaded records the outcome on the ImageRequest2 and reports it
 * through WXImageBridge.onGetImageCallback with the request's callback id. Before reporting a
 * success, it runs checkImageSize, which only counts size statistics on the request's instance. It
 * then runs isSupportedConfig, which decides whether the bitmap is used directly or first copied
 * to ARGB_8888 on the worker handler and finished on the main handler. A failure is reported with
 * a null bitmap and -1, a success with the bitmap and 0.
 */
package app.core;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.render.bridge.WXImageBridge;

import app.media.RenderViewManager;

public class ImageResultDispatcher {
    public static transient volatile IpChange $ipChange;

    public ImageResultDispatcher() {
    }

    public static void onImageLoaded(final Bitmap bitmap, final ImageRequest2 request) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ltb/emo;)V", new Object[]{bitmap, request});
            return;
        }
        // A null bitmap is the only failure case: the state becomes failed and no size check runs.
        if (bitmap == null) {
            request.setState(ImageRequest2.STATE_LOADING_FAILED);
            WXImageBridge.onGetImageCallback(request.getCallbackId(), null, -1);
        }else{
            checkImageSize(bitmap,request);
            // For a supported config, the bitmap, the state and the callback are all set
            // synchronously on the calling thread.
            if (isSupportedConfig(bitmap)){
                request.setBitmap(bitmap);
                request.setState(ImageRequest2.STATE_LOADING_SUCCESS);
                WXImageBridge.onGetImageCallback(request.getCallbackId(), bitmap, 0);
            }else {
                // unsupported configs are converted to ARGB_8888 off the main thread
                RenderViewManager.getInstance().getWorkerHandler().post(new Runnable(){
                    @Override
                    public void run() {
                        // The copy keeps the source's mutability. The request's state stays
                        // loading until the main-thread step runs.
                        final Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888,bitmap.isMutable());
                        // Posting back to the main handler puts the request update and the
                        // callback on the main looper.
                        RenderViewManager.getInstance().getMainHandler().post(new Runnable(){
                            @Override
                            public void run() {
                                request.setBitmap(newBitmap);
                                request.setState(ImageRequest2.STATE_LOADING_SUCCESS);
                                WXImageBridge.onGetImageCallback(request.getCallbackId(), newBitmap, 0);
                            }
                        });
                    }
                });
            }
        }
    }
    /**
     * Only records statistics and never changes the request or the bitmap. It returns early for a
     * null bitmap, or when no SDK instance matches the request's instance id.
     */
    private static void checkImageSize(Bitmap bitmap, ImageRequest2 request){
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("b.(Landroid/graphics/Bitmap;Ltb/emo;)V", new Object[]{bitmap, request});
            return;
        }
        if (bitmap == null) {
            return;
        }
        String instanceId = request.getInstanceId();
        com.taobao.weex.WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (instance == null) {
            return;
        }

        int nImageHeight = bitmap.getHeight();
        int nImageWidth = bitmap.getWidth();

        // Both sides must exceed their limits: a 1200x800 bitmap is counted, but 1200x700 is not,
        // since 700 is not above 721.
        if (nImageHeight > 1081 && nImageWidth > 721) {
            instance.am().c("wxLargeImgMaxCount", 1.0);
            if (com.taobao.weex.performance.d.a) {
                com.taobao.weex.performance.d.a(instanceId, "details", "wxLargeImgMaxCount", nImageWidth + "*" + nImageHeight + "," + request.getUrl());
            }
        }
        long imgSize = nImageHeight * nImageWidth;
        long viewSize = request.getViewWidth() * request.getViewHeight();
        // Counts an oversized image when it has over 1.2 times the view's pixels and over 1600
        // more. For example, 1000x1000 against an 800x800 view is 1,000,000 / 640,000 = 1.56. A
        // view with an unknown side (stored as -1) or a zero area is skipped.
        if (viewSize != 0 && request.getViewWidth() > 0 && request.getViewHeight() > 0 && (double) imgSize / viewSize > 1.2 && imgSize - viewSize > 1600) {
            instance.al().wrongImgSizeCount++;
            instance.am().c("wxWrongImgSizeCount", 1.0);
            if (com.taobao.weex.performance.d.a) {
                com.taobao.weex.performance.d.a(instanceId, "details", "wxWrongImgSizeCount", String.format("imgSize:[%d,%d],viewSize:[%d,%d],urL:%s", nImageWidth, nImageHeight, request.getViewWidth(), request.getViewHeight(), request.getUrl()));
            }
        }
    }
    /**
     * Returns true for a null bitmap, false for a null config, and true for ALPHA_8, RGB_565,
     * ARGB_4444 and ARGB_8888. It returns false for any other config, which onImageLoaded then
     * converts.
     */
    private static boolean isSupportedConfig(Bitmap bitmap) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Boolean) ipc.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Z", new Object[]{bitmap});
        }
        if (bitmap == null) {
            return true;
        }
        boolean supported = false;
        Bitmap.Config config = bitmap.getConfig();
        if(config == null) {
            supported = false;
        } else if(config != Bitmap.Config.ALPHA_8 && config != Bitmap.Config.RGB_565 && config != Bitmap.Config.ARGB_4444 && config != Bitmap.Config.ARGB_8888) {
            supported = false;
        } else {
            supported = true;
        }

        return supported;
    }
}
