/*
 * Connects image requests from a mini-app runtime to native pickers, a preview screen and bitmap
 * encoding, and reports most outcomes through the ImageBridgeCallback passed in, as success or as
 * failed with a Status. chooseImage picks one of two picker back ends by useInteract and can put
 * the launch behind a camera-permission task. getQuality and getCompressFormat work out the
 * encoding settings that saveBitmap then uses to write a bitmap to a randomly named file.
 * drawableToBitmap rasterizes a drawable. All members are static and keep no shared state between
 * calls.
 */
package com.taobao.android.miniimage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.miniimage.ui.SimpleImagePreviewActivity;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.PissarroService;
import com.taobao.android.tao.pissarro.WrapperPissarroService;
import com.taobao.interact.publish.service.IServiceCallBack;
import com.taobao.interact.publish.service.ImageUploader;
import com.taobao.interact.publish.service.PublishConfig;
import com.taobao.windmill.module.base.Status;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.taobao.runtimepermission.CropWindow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.media.ImageBridgeCallback;
import app.media.WmlFileManager;

public class ImageHelper {

    /**
     * Packs showIndex and the path array into a JSON object and sends it as the imgData query
     * value of a page URL, which becomes the intent data for SimpleImagePreviewActivity. Success
     * is reported with an empty map right after startActivity, so it means only that the preview
     * was launched. showIndex is not checked against the size of imgPaths.
     */
    public static void previewImage(final ImageBridgeCallback context, JSONArray imgPaths, int showIndex) {
        //预览
        JSONObject data = new JSONObject();
        data.put("imgIndex", showIndex);
        data.put("imgPath", imgPaths);
        // Uri.encode escapes the JSON's braces, quotes and commas so the whole object survives as
        // one query value.
        String target = "http://h5.m.taobao.com/rate/imagepreview.htm?imgData=" + Uri.encode(data.toJSONString());

        Intent previewItent = new Intent(context.getContext(), SimpleImagePreviewActivity.class);
        previewItent.setData(Uri.parse(target));
        context.getContext().startActivity(previewItent);
        context.success(new ArrayMap<String, Object>());
    }

    /**
     * useInteract chooses the ImageUploader path or the PissarroService path. needPermission
     * chooses whether the picker opens only after a camera-permission grant. Without permission,
     * useAlbum must be true, or PARAM_ERR is reported. crop_width and crop_height are used only on
     * the PissarroService path, where they form its aspect ratio.
     */
    public static void chooseImage(final ImageBridgeCallback context, boolean useInteract, final boolean needPermission, final boolean useAlbum, boolean cropEnabled, int crop_width, int crop_height, int image_count) {
        if (useInteract) {
            PublishConfig publishConfig = new PublishConfig.Builder()
                    .setMultiable2(true)
                    .setVersion2("1.0")
                    .setBizCode("mtopupload")
                    .setRequestCrop2(cropEnabled)
                    .setMaxMultiCount2(image_count)
                    .setRequestFilter2(false)
                    .setRequestSticker2(false)
                    .setRequestGraffiti2(false)
                    .build();
            final ImageUploader uploader = new ImageUploader(context.getContext(), publishConfig);
            try {
                // The callback is registered before any open call so that picked images reach it.
                // Only a non-null, non-empty list leads to success; otherwise nothing is reported
                // from here.
                uploader.setServiceCallBack(new IServiceCallBack.Stub() {
                    @Override
                    public void onResult(List<com.taobao.interact.publish.service.Image> list) throws RemoteException {
                        if (list != null && list.size() > 0) {
                            JSONObject result = new JSONObject();
                            JSONArray imgArray = new JSONArray();
                            for (com.taobao.interact.publish.service.Image image : list) {
                                String path =null;
                                // In an Ariver runtime the picked path is turned into an
                                // "image"-typed ap URL. Otherwise the path returned by
                                // WmlFileManager.copyToTemp is used. Either way the array keeps
                                // the order of the picked list.
                                if(context.isAriver()){
                                    path  = FileUtils.filePathToApUrl(image.getImagePath(), "image");
                                }else {
                                    WmlFileManager instance = WmlFileManager.getInstance();
                                    // setContext is called on the shared singleton before every
                                    // copy, so each copy runs against this caller's context.
                                    instance.setContext(context.getContext());
                                     path = instance.copyToTemp(image.getImagePath());
                                }
                                imgArray.add(path);
                            }
                            result.put("apFilePaths", imgArray);
                            context.success(result);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Asks for the CAMERA permission. The granted action launches the picker, and the
            // denied action reports NO_PERMISSION with an empty JSON object.
            if (needPermission) {
                CropWindow.buildPermissionTask(context.getContext(), new String[]{Manifest.permission.CAMERA})
                        .setGrantedAction(new Runnable() {
                            @Override
                            public void run() {
                                if (needPermission) {
                                    try {
                                        // With permission granted, useAlbum true offers camera or
                                        // album, and false offers the camera alone.
                                        if (useAlbum) {
                                            uploader.openCameraOrAlbum();
                                        } else {
                                            uploader.openCamera();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (useAlbum) {
                                    try {
                                        uploader.openAlbum();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        uploader.openCameraOrAlbum();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .setDeniedAction(new Runnable() {
                            @Override
                            public void run() {
                                context.failed(Status.NO_PERMISSION, new JSONObject());
                            }
                        })
                        .execute();

            } else {
                // With no permission step the camera can't be offered, so only the album is
                // opened. When useAlbum is false, the call fails with a message saying that no
                // source was chosen.
                if (useAlbum) {
                    try {
                        uploader.openAlbum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("msg", "sourceType is wrong, neither of camera or album is detected");
                    context.failed(Status.PARAM_ERR, map);
                }
            }
        } else {
            // The picker and config are built once and shared by whichever open call runs. Each
            // call gets a fresh ImageChooseCallback that wraps the same bridge context. Multiple
            // selection is turned on whenever image_count is not 1: a count of 1 gives single
            // pick, and 9 gives multi-pick capped at 9.
            final PissarroService picker = new WrapperPissarroService(context.getContext());
            final Config config = new Config.Builder().setMultiple(image_count != 1)
                    .setMode(2)
                    .setCropEnabled(cropEnabled).setAspectRatio(new AspectRatio(crop_width, crop_height)).setFilterEnabled(false)
                    .setStickerEnabled(false).setGraffitiEnabled(false)
                    .setEditable(true).setMaxSelectCount(image_count).build();
            // This uses the same permission gating as the ImageUploader path, but the open calls
            // here are not wrapped in try/catch.
            if (needPermission) {
                CropWindow.buildPermissionTask(context.getContext(), new String[]{Manifest.permission.CAMERA})
                        .setGrantedAction(new Runnable() {
                            @Override
                            public void run() {
                                if (useAlbum) {
                                    picker.openCameraOrAlbum(config, new ImageChooseCallback(context));
                                } else {
                                    picker.openCamera(config, new ImageChooseCallback(context));
                                }
                            }
                        })
                        .setDeniedAction(new Runnable() {
                            @Override
                            public void run() {
                                context.failed(Status.NO_PERMISSION, new JSONObject());
                            }
                        })
                        .execute();
            } else {
                if (useAlbum) {
                    picker.openAlbum(config, new ImageChooseCallback(context));
                } else {
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("msg", "sourceType is wrong, neither of camera or album is detected");
                    context.failed(Status.PARAM_ERR, map);
                }
            }
        }
    }

    /**
     * 50 (0级) 质量压缩到原来的 50% 中低质量，高压缩比
     * 75 (1级) 质量压缩到原来的 75%
     * 90 (2级) 质量压缩到原来的 90%
     * 100 (3级) 质量压缩到原来的 100% 基本不损失像素
     * 其他级别按当前网络决定
     */
    public static int getQuality(int index, Context context) {
        // Indexes 0 to 3 map straight to fixed qualities. Any other index, such as -1 or 4, is
        // decided by the network instead, giving 90 on Wi-Fi and 75 otherwise.
        switch (index) {
            case 0:
                return 50;
            case 1:
                return 75;
            case 2:
                return 90;
            case 3:
                return 100;
            default:
                return getNetworkQuality(context);
        }
    }

    /**
     * @param targetFileName 目标文件名，按后缀决定 bitmap -> file 的格式
     * @return 对应的格式，不支持的后缀返回 null
     */
    @Nullable
    public static Bitmap.CompressFormat getCompressFormat(String targetFileName, ImageBridgeCallback context) {
        // The suffix test is case-sensitive, so "a.png" matches but "a.PNG" does not.
        Bitmap.CompressFormat compressFormat = null;
        if (targetFileName.endsWith(".jpg") || targetFileName.endsWith(".jpeg")) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (targetFileName.endsWith(".png")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (targetFileName.endsWith(".webp")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        } else {
            // An unsupported suffix both reports PARAM_ERR and returns null. A null result
            // therefore means the failure has already been sent to the bridge.
            Map<String, Object> map = new ArrayMap<>();
            map.put("msg", "image type is none of jpeg/jpg/web/png .");
            context.failed(Status.PARAM_ERR, map);
        }
        return compressFormat;
    }

    /**
     * @param bitmap      压缩的目标
     * @param compress    保存后是否回收bitmap
     * @param targetDir   存放的目标文件夹
     * @param compressFmt 保存的格式
     * @param quality     图片的质量
     * @param context     小程序的环境
     * @return 保存的文件路径
     */
    @Nullable
    public static String saveBitmap(ImageBridgeCallback context, int quality, File targetDir, Bitmap bitmap, Bitmap.CompressFormat compressFmt, boolean compress) {
        // When compressFmt is null the method returns null without reporting anything and without
        // recycling. This matches getCompressFormat, which has already reported the failure.
        String target = null;
        if (compressFmt != null) {
            try {
                // The file name is a random UUID with no extension, so it won't collide with
                // earlier saves in targetDir. The format lives only in the encoded bytes.
                File f = new File(targetDir, UUID.randomUUID().toString());
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                try {
                    bitmap.compress(compressFmt, quality, bos);
                    target = f.getAbsolutePath();
                } finally {
                    // Closing in the inner finally releases the file handle even when compress
                    // throws. An IOException from close is handled by the outer catch.
                    bos.close();
                }
            } catch (IOException | RuntimeException e) {
                // I/O and runtime errors are reported as EXCEPTION, with the full stack trace text
                // as msg.
                Map<String, Object> map = new ArrayMap<>();
                map.put("msg", Log.getStackTraceString(e));
                context.failed(Status.EXCEPTION, map);
            } finally {
                // When the compress flag is true, the bitmap is recycled whether or not writing
                // succeeded. After such a call the caller must not draw with the bitmap again.
                if (compress) {
                    bitmap.recycle();
                }
            }
        }
        return target;
    }


    /**
     * Sizes the bitmap from the drawable's intrinsic size. A drawable with no intrinsic size
     * reports -1, which makes createBitmap throw, and that ends up as a null return through the
     * catch. Non-opaque drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565, which
     * takes 2 bytes per pixel instead of 4.
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable) {
        try {
            // 取 drawable 的长宽
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // 取 drawable 的颜色格式
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            // 建立对应 bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            // Without these bounds the drawable would draw into whatever bounds it already had,
            // and might not fill the new bitmap.
            drawable.setBounds(0, 0, width, height);
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.e("ImageUtils", "drawableToBitmap e:", e);
            return null;
        }
    }

    // WIFI 下用 90，其余情况用 75
    private static int getNetworkQuality(Context context) {
        // 75 is kept when the service is missing, when there is no active network, or when that
        // network is not connected or connecting. Only TYPE_WIFI raises it to 90. Every other
        // listed type, such as mobile or ethernet, breaks out and leaves 75.
        int quality = 75;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                switch (activeNetworkInfo.getType()) {
                    case ConnectivityManager.TYPE_BLUETOOTH:
                        break;
                    case ConnectivityManager.TYPE_DUMMY:
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        break;
                    case ConnectivityManager.TYPE_VPN:
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        quality = 90;
                        break;
                    case ConnectivityManager.TYPE_WIMAX:
                        break;
                }
            }
        }
        return quality;
    }

}
