/*
 * Helpers behind an image bridge that preview images, pick them from camera or album, choose a
 * compression quality and format, and write bitmaps to files. Every method first reads the shared
 * static $ipChange: when it holds an IpChange, the call is handed to ipc$dispatch with its
 * arguments boxed, and the local logic below is skipped. Results and errors go back through the
 * ImageBridgeCallback passed in, which also supplies the Context. A caller would normally get a
 * format from getCompressFormat and a quality from getCompressQuality before passing both to
 * saveBitmap.
 */
package com.taobao.android.miniimage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.miniimage.ui.SimpleImagePreviewActivity;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.windmill.module.base.Status;
import com.taobao.runtimepermission.CropWindow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import app.media.ImageBridgeCallback;

/**
 * Holds only static methods and keeps no state apart from $ipChange.
 */
public class ImageUtils {
    /**
     * Shared by all methods; while it is null, each method runs its own local logic.
     */
    public static transient volatile IpChange $ipChange;

    public static void previewImages(ImageBridgeCallback callback, JSONArray imagePaths, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The preview page receives its index and paths as one JSON object, for example
            // {"imgIndex":2,"imgPath":[...]}.
            JSONObject previewData = new JSONObject();
            previewData.put("imgIndex", Integer.valueOf(index));
            previewData.put("imgPath", imagePaths);
            // Uri.encode escapes the JSON so that its quotes and brackets survive as a single
            // imgData query value.
            String url = "http://h5.image.example/rate/imagepreview.htm?imgData=" + Uri.encode(previewData.toJSONString());
            Intent intent = new Intent(callback.getContext(), SimpleImagePreviewActivity.class);
            intent.setData(Uri.parse(url));
            callback.getContext().startActivity(intent);
            // Success is reported as soon as the activity is started, not when the user leaves the
            // preview.
            callback.success(new HashMap());
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/ayv;Lcom/alibaba/fastjson/JSONArray;I)V", new Object[]{callback, imagePaths, new Integer(index)});
    }

    /**
     * Camera takes priority over album: camera alone or camera plus album waits for the permission
     * task, album alone opens directly, and neither fails with PARAM_ERR.
     */
    public static void chooseImage(final ImageBridgeCallback callback, final boolean useCamera, final boolean useAlbum, boolean enableClip, final boolean enableCompress, int aspectX, int aspectY, int maxSelectCount) {
        IpChange ipChange = $ipChange;
        boolean multiple = true;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PissarroService wrapperPissarroService = new WrapperPissarroService(callback.getContext());
            // Multiple selection is on unless exactly one image is allowed, so a maxSelectCount of
            // 1 gives single pick and 9 gives multi-pick. Filters, stickers and graffiti are
            // always off, while cropping, its aspect ratio and compression follow the arguments.
            Config pickerConfig = new Config.Builder().setMultiple(maxSelectCount == 1 ? false : multiple).setMode(2).setCropEnabled(enableClip).setAspectRatio(new AspectRatio(aspectX, aspectY)).setFilterEnabled(false).setStickerEnabled(false).setGraffitiEnabled(false).setEnableCompress(enableCompress).setMaxSelectCount(maxSelectCount).build();
            // The picker service and config are copied into final locals so that the anonymous
            // Runnables below can capture them.
            if (useCamera) {
                final PissarroService pissarroService = wrapperPissarroService;
                final Config config = pickerConfig;
                Runnable onGranted = new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // With both sources allowed, the combined camera-or-album entry is
                            // used; otherwise only the camera opens.
                            if (useAlbum) {
                                pissarroService.openCameraOrAlbum(config, new ImageChooseCallback(callback));
                            } else {
                                pissarroService.openCamera(config, new ImageChooseCallback(callback));
                            }
                        } else {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }
                };
                Runnable onDenied = new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // A denied permission ends the request with NO_PERMISSION and an empty
                            // payload, and no picker is opened.
                            callback.failed(Status.NO_PERMISSION, new JSONObject());
                        } else {
                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        }
                    }
                };
                // The picker opens only from the granted action, so nothing is shown until the
                // permission task finishes.
                CropWindow.buildPermissionTask(callback.getContext(), new String[]{}).setGrantedAction(onGranted).setDeniedAction(onDenied).execute();
            } else if (useAlbum) {
                wrapperPissarroService.openAlbum(pickerConfig, new ImageChooseCallback(callback));
            } else {
                // Reached only when both useCamera and useAlbum are false.
                HashMap errorInfo = new HashMap();
                errorInfo.put("msg", "sourceType is wrong, neither of camera or album is detected");
                callback.failed(Status.PARAM_ERR, errorInfo);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{callback, new Boolean(useCamera), new Boolean(useAlbum), new Boolean(enableClip), new Boolean(enableCompress), new Integer(aspectX), new Integer(aspectY), new Integer(maxSelectCount)});
        }
    }

    /**
     * Maps a level to a JPEG-style quality: 0→50, 1→75, 2→90, 3→100. Any other level, such as -1
     * or 4, falls back to the network-based value.
     */
    public static int getCompressQuality(int qualityLevel, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(ILandroid/content/Context;)I", new Object[]{new Integer(qualityLevel), context})).intValue();
        } else if (qualityLevel == 0) {
            return 50;
        } else {
            if (qualityLevel == 1) {
                return 75;
            }
            if (qualityLevel == 2) {
                return 90;
            }
            // Level 3 is tested last because every level other than 0–3 must reach the network
            // fallback.
            if (qualityLevel != 3) {
                return getNetworkCompressQuality(context);
            }
            return 100;
        }
    }

    /**
     * The format is chosen from the path suffix, and the test is case-sensitive, so ".JPG" does
     * not match the JPEG branch.
     */
    @Nullable
    public static Bitmap.CompressFormat getCompressFormat(String path, ImageBridgeCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Bitmap.CompressFormat compressFormat = null;
            if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else if (path.endsWith(".png")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else if (path.endsWith("")) {
                compressFormat = Bitmap.CompressFormat.WEBP;
            } else {
                HashMap errorInfo = new HashMap();
                errorInfo.put("msg", "image type is none of jpeg/jpg/web/png .");
                callback.failed(Status.PARAM_ERR, errorInfo);
            }
            return compressFormat;
        }
        return (Bitmap.CompressFormat) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/ayv;)Landroid/graphics/Bitmap$CompressFormat;", new Object[]{path, callback});
    }

    /**
     * Writes the bitmap into the directory given by file, under a random UUID name with no
     * extension, and returns the absolute path, or null when the format is null or writing fails.
     */
    @Nullable
    public static String saveBitmap(ImageBridgeCallback callback, int quality, File file, Bitmap bitmap, Bitmap.CompressFormat compressFormat, boolean recycle) {
        BufferedOutputStream bufferedOutputStream;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String path = null;
            // A null format means no format could be chosen for the path, so nothing is written
            // and the bitmap is not recycled here.
            if (compressFormat == null) {
                return null;
            }
            try {
                try {
                    File imageFile = new File(file, UUID.randomUUID().toString());
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(imageFile));
                    try {
                        // The path is recorded only after compress returns, so a failure while
                        // opening or compressing leaves it null.
                        bitmap.compress(compressFormat, quality, bufferedOutputStream);
                        path = imageFile.getAbsolutePath();
                    } finally {
                        bufferedOutputStream.close();
                    }
                } catch (IOException | RuntimeException e) {
                    HashMap errorInfo = new HashMap();
                    errorInfo.put("msg", Log.getStackTraceString(e));
                    callback.failed(Status.EXCEPTION, errorInfo);
                }
            } catch (Throwable throwable) {
                if (recycle) {
                    bitmap.recycle();
                }
                throw throwable;
            }
            // When recycle is true, the caller gives up the bitmap and must not draw or reuse it
            // after this call.
            if (recycle) {
                bitmap.recycle();
            }
            return path;
        } else {
            return (String) ipChange.ipc$dispatch("a.(Ltb/ayv;ILjava/io/File;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap$CompressFormat;Z)Ljava/lang/String;", new Object[]{callback, new Integer(quality), file, bitmap, compressFormat, new Boolean(recycle)});
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap, or returns null and logs when
     * creation fails, for example when a drawable reports -1 for its width because it has no
     * intrinsic size.
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // An opacity of -1 is PixelFormat.OPAQUE, so only opaque drawables use RGB_565
                // with no alpha channel, and everything else keeps alpha in ARGB_8888.
                Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, config);
                Canvas canvas = new Canvas(bitmap);
                // The bounds must be set before draw, or the drawable would paint into whatever
                // bounds it already had instead of filling the bitmap.
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
                return bitmap;
            } catch (Exception e) {
                Log.e("ImageUtils", "drawableToBitmap e:", e);
                return null;
            }
        } else {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)Landroid/graphics/Bitmap;", new Object[]{drawable});
        }
    }

    /**
     * Used by getCompressQuality for levels outside 0–3, so a level of 5 gives 90 on a connected
     * or connecting Wi-Fi network and 75 otherwise.
     */
    private static int getNetworkCompressQuality(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Higher quality when the active connection is Wi-Fi
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && activeNetworkInfo.getType() == 1) {
                    return 90;
                }
            }
            // Returns 75 when the connectivity service or the active network is missing, and also
            // for mobile or other networks.
            return 75;
        }
        return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
    }
}
