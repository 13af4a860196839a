/*
 * Draws a scroll view from the current Weex page, chosen by its screenshot attribute, into a
 * bitmap and writes it as a JPEG to the public DCIM folder. execute keeps the callback and calls
 * saveImage, which parses options in initParams and finds the Weex instance for this context. It
 * then walks that instance's component tree for the scroll view, sizes, draws and clips the bitmap
 * in captureView, and passes it to save, which asks for storage permission before writing. Every
 * result goes back through showResult, and the options, scroll view and callback are fields shared
 * across these steps.
 */
package com.taobao.homeai.jsbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.runtimepermission.PermissionProposer;
import android.text.TextUtils;
import android.view.View;

import com.taobao.weex.WXActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXScrollView;
import com.taobao.weex.ui.view.refresh.wrapper.BounceScrollerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

/**
 * 截取weex页面中标记的滚动视图并保存到相册
 */

public class IHomeScreenshot extends WVApiPlugin {

    /**
     * Set by traversalWxView and never cleared here, so a later call on the same plugin reuses the
     * first scroll view found.
     */
    private WXScrollView mWxScrollView;
    private String mScrollerRefName;
    private String mImgBgColor;
    /**
     * Clip origin in pixels of the drawn content; width and height below are the clip size.
     */
    private int x;
    private int y;
    private double width;
    private double height;
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(final String action, final String params, WVCallBackContext callback) {
        if ("saveImage".equals(action)) {
            // Kept in a field because the result may arrive later, from the permission callbacks
            // in save.
            mCallback = callback;
            saveImage(params);
        }
        return false;
    }

    private void initParams(String params) {
        try {
            JSONObject options = new JSONObject(params);

            mScrollerRefName = options.optString("scrollerRefName");
            mImgBgColor = options.optString("imgBgColor");

            // 实际截取范围的start（左上）点，默认为0
            x = options.optInt("");
            y = options.optInt("");

            // 实际截取的范围，默认为画布的宽、高
            width = options.optDouble("");
            height = options.optDouble("");
            // Rejects a missing scroller name, or a size where exactly one of width and height is
            // zero.
            if (TextUtils.isEmpty(mScrollerRefName)
                    || (width == 0 && height != 0)
                    || (width != 0 && height == 0)) {
                showResult(false, "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            showResult(false, "");
        }
    }


    private void saveImage(final String params) {
        initParams(params);
        // Only Weex activities are handled; any other context gets an error reason.
        if (mContext instanceof WXActivity) {

            if (!(TextUtils.isEmpty(mScrollerRefName))) {
                WXSDKInstance findInstance = null;
                List<WXSDKInstance> wxSdkInstances = WXSDKManager.getInstance().getWXRenderManager().getAllInstances();

                // Takes the first rendered instance whose J() returns the same object as mContext.
                for (WXSDKInstance instance : wxSdkInstances) {
                    if (instance.J() == mContext) {
                        findInstance = instance;
                        break;
                    }
                }

                // With no matching instance, the component tree is not searched.
                if (findInstance != null) {
                    // 遍历 标记的wxView
                    traversalWxView((WXVContainer) findInstance.w());
                }

            }

            // Canvas size needed for the clip to fit, as origin plus clip size; x 0 with width 750
            // gives 750.
            int itemViewWidth = (int) (x + width);
            int itemViewHeight = (int) (y + height);


            if (mWxScrollView != null && mWxScrollView.getChildAt(0) != null) {
                // Only when both sums are zero, meaning no origin and no size were given, the
                // scroll view's first child is captured at its measured size and the clip becomes
                // the whole canvas.
                if (itemViewWidth == 0 && itemViewHeight == 0) {
                    itemViewWidth = mWxScrollView.getChildAt(0).getMeasuredWidth();
                    itemViewHeight = mWxScrollView.getChildAt(0).getMeasuredHeight();
                    width = itemViewWidth;
                    height = itemViewHeight;
                }
            }

            Bitmap bitmap = captureView(mWxScrollView, itemViewWidth, itemViewHeight, x, y, (int) width, (int) height);

            // Null when no scroll view was found or drawing threw.
            if (bitmap == null) {
                showResult(false, "");
                return;
            }

            save(bitmap);
        } else {
            showResult(false , "不支持非weex页面");

        }

    }

    /**
     * 像素较少时使用ARGB_8888，否则使用RGB_565以节省内存
     */
    private Bitmap captureView(final View view, int billboardWidth, int billboardHeight, int startX, int startY, int clipWidth, int clipHeight) {
        Bitmap bitmap = null;

        try {
            // Uses ARGB_8888 when the canvas has at most 192*240*900 = 41,472,000 pixels,
            // otherwise RGB_565, which has half the bytes per pixel and no alpha. For example,
            // 1080 by 20000 is 21,600,000 pixels and stays ARGB_8888.
            Bitmap.Config config = Bitmap.Config.RGB_565;
            if (billboardWidth * billboardHeight <= 192 * 240 * 900) {
                config = Bitmap.Config.ARGB_8888;
            }

            Bitmap b1 = android.graphics.Bitmap.createBitmap(
                    billboardWidth, billboardHeight, config);
            Canvas canvas = new Canvas(b1);

            // Fills the canvas before the view draws over it. Color.parseColor throws on an
            // unparsable string, and the catch turns that into a failure.
            if (!TextUtils.isEmpty(mImgBgColor)) {
                canvas.drawColor(Color.parseColor(mImgBgColor));
            }

            if (view != null) {
                view.draw(canvas);
                // Copies only the requested rectangle out of the full canvas; a null view leaves
                // the result null.
                bitmap = Bitmap.createBitmap(b1, startX, startY, clipWidth, clipHeight);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            showResult(false, "");
        }


        return bitmap;
    }

    private void save(final Bitmap bitmap) {
        try {
            // The file is written only after WRITE_EXTERNAL_STORAGE is granted. A denial, or an
            // exception while building the task, reports failure.
            PermissionProposer.buildPermissionTask(mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).setTaskOnPermissionGranted(new Runnable() {
                @Override
                public void run() {
                    boolean success = saveImage(bitmap);

                    showResult(success, "");
                }
            }).setTaskOnPermissionDenied(new Runnable() {
                @Override
                public void run() {
                    showResult(false, "");
                }
            }).execute();
        } catch (Exception e) {
            showResult(false, "");
        }
    }

    /**
     * Single exit for results; with no stored callback it does nothing.
     */
    private void showResult(boolean success, String reason) {
        if (success) {
            if (mCallback != null) {
                mCallback.success();
            }
        } else {
            if (mCallback != null) {
                mCallback.error(reason);
            }
        }
    }

    /**
     * Depth-first search from the last child to the first for a component whose screenshot
     * attribute equals mScrollerRefName. Its host view is cast to BounceScrollerView and the inner
     * scroll view is stored. The check at the top stops the remaining loops once a deeper call
     * finds a match.
     */
    private void traversalWxView(WXVContainer container) {
        if (mWxScrollView != null) return;
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            WXComponent componentChild = container.getChild(i);
            if(TextUtils.equals(componentChild.getBasicComponentData().getAttrs().optString("screenshot"), mScrollerRefName)) {
                mWxScrollView = ((BounceScrollerView) (componentChild.getHostView())).getInnerView();
                return;
            }
            if (componentChild instanceof WXVContainer) {
                traversalWxView((WXVContainer) componentChild);
            }
        }
    }

    private boolean saveImage(Bitmap bitmap) {
        boolean result = false;
        // 首先保存图片
        File file;
        // Creates the DCIM directory if it is missing and names the file after the current time in
        // milliseconds.
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片(100代表最高质量)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // True only when compress, flush and close all ran without an IO exception.
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String path = file.getAbsolutePath();
        // 其次把文件插入到系统图库
        //保存图片后发送广播通知更新数据库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path));
        // The media scan broadcast is sent whether or not the write succeeded, so the gallery
        // indexes the file path.
        mContext.sendBroadcast(intent);
        return result;
    }


}
