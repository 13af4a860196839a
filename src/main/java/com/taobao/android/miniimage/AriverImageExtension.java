/*
 * Exposes image bridge actions to a page: picking photos, previewing, compressing, reading image
 * info and saving a remote image into the device gallery. Each action wraps the bridge callback in
 * an ImageBridgeCallback and replies through it, usually with a map holding "msg" or "error" on
 * failure. Picking, previewing and most encoding work are handed to ImageUtils, and paths cross
 * the bridge as ap URLs converted by FileUtils in both directions. Saving to the album first runs
 * a runtime permission check, whose result may come back later through a local broadcast caught by
 * PerReceiver. After that it either writes through MediaStore on Android Q and above or writes a
 * file into public Pictures storage on older releases.
 */
package com.taobao.android.miniimage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import app.core.IoUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.download.RVDownloadRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.ImageService;
import com.taobao.windmill.service.LogService;
import com.taobao.windmill.service.WMIImageLoadListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.ImageBridgeCallback;

/**
 * Bridge extension whose public annotated methods are the callable actions, while the private
 * helpers handle parsing, decoding, file writing and permission plumbing; it holds no instance
 * state, so every call stands alone.
 */
public class AriverImageExtension implements BridgeExtension {

    /**
     * Key under which the numeric codes below are placed in error payloads, e.g. {"error": 17,
     * "msg": ...} when saving a picture fails.
     */
    public static final String ERROR_STRING = "error";
    public static final int ERROR_CODE_INVAILD_URL = 2;
    public static final int ERROR_CODE_NO_PERMISSION = 13;
    public static final int ERROR_CODE_USER_CANCEL_OPERATION = 11;
    public static final int ERROR_CODE_NO_PERMISSION_OPEN_ALBUM = 15;
    public static final int ERROR_CODE_FAIL_SAVE_PICTURE = 17;

    /**
     * Turns the bridge parameters into the flags ImageUtils.chooseImage needs and replies through
     * the wrapped callback; only a count below one is rejected here.
     */
    @ActionFilter
    @Remote
    public void chooseImage(@BindingApiContext ApiContext apiContext, @BindingParam("sourceType") String[] sourceTypes,
                            @BindingParam("sizeType") String[] sizeTypes, @BindingParam("count") int count,
                            @BindingParam(value = "isClipped", booleanDefault = true) boolean isClipped,
                            @BindingRequest JSONObject request, @BindingCallback final BridgeCallback bridgeCallback) {
        Log.e("ImageBridge", "chooseImage in");
        // An absent count arrives as 0 and is treated as 1, so only negative values reach the
        // error branch below; e.g. -3 stays -3 and is rejected, while 0 becomes 1.
        count = count == 0 ? 1 : count;
        if (count <= 0) {
            bridgeCallback.sendBridgeResponse(BridgeResponse.newError(1, "the value of count is smaller than one"));
            return;
        }
        // first is the camera flag and second the album flag, passed in that order to
        // ImageUtils.chooseImage.
        Pair<Boolean, Boolean> types = parseSourceTypes(sourceTypes);
        boolean isSupportCameraFilter = false;
        try {
            // Filtering is enabled only when cameraFilter is present and its string form equals
            // "true"; a parse failure is logged and leaves it off.
            if (request != null && request.has("cameraFilter") && TextUtils.equals(request.getString("cameraFilter"), Boolean.TRUE.toString())) {
                isSupportCameraFilter = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Falls back to 1:1 when no valid crop ratio is given, so the pair is never missing.
        Pair<Integer, Integer> ratio = parseCropRatio(request);
        ImageUtils.chooseImage(new ImageBridgeCallback(bridgeCallback, apiContext.getActivity(), apiContext.getAppContext()), types.first,
                types.second, isSupportCameraFilter, isClipped, ratio.first, ratio.second, count);
    }

    /**
     * Validates the index and list, then hands the paths as a JSON array and the start index to
     * ImageUtils.previewImages; an empty array is not rejected here.
     */
    @ActionFilter
    public void imageViewer(@BindingApiContext ApiContext apiContext, @BindingParam("images") String[] imagePaths, @BindingParam("init") int currentImageIndex, @BindingRequest JSONObject req, @BindingCallback BridgeCallback callback) {
        Log.e("ImageBridge", "previewImage");
        ImageBridgeCallback imageBridgeCallBack = new ImageBridgeCallback(callback, apiContext.getActivity(), apiContext.getAppContext());
        // Only negative indexes are refused; an index past the end of the list is passed on
        // unchanged.
        if (currentImageIndex < 0) {
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("msg", "the value of current is smaller than 0");
            imageBridgeCallBack.sendError(Status.PARAM_ERR, errorMap);
            return;
        }
        if (imagePaths == null) {
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("msg", "images is empty");
            imageBridgeCallBack.sendError(Status.PARAM_ERR, errorMap);
            return;
        }
        // The MediaImage list is filled from the same paths, but the preview call below receives
        // the raw path array converted to JSON instead.
        List<MediaImage> images = new ArrayList<>();
        for (String path : imagePaths) {
            MediaImage mMediaImage = new MediaImage();
            mMediaImage.setPath(path);
            images.add(mMediaImage);
        }
        ImageUtils.previewImages(imageBridgeCallBack, JSONArray.parseArray(JSON.toJSONString(imagePaths)), currentImageIndex);
    }

    /**
     * Re-encodes each given ap file into the app's files directory at a quality chosen from
     * compressLevel and replies with the new ap paths.
     */
    @ActionFilter
    public void compressImage(@BindingApiContext ApiContext apiContext, @BindingParam("apFilePaths") String[] filePaths,
                              @BindingParam("compressLevel") int compressLevel,
                              @BindingRequest JSONObject request, @BindingCallback BridgeCallback callback) {
        Log.e("ImageBridge", "compressImage");
        ImageBridgeCallback imageBridgeCallBack = new ImageBridgeCallback(callback, apiContext.getActivity(), apiContext.getAppContext());
        Map<String, Object> ret = new HashMap<>();
        // Levels 0 through 4 are accepted; e.g. 5 or -1 produce a PARAM_ERR reply before any file
        // is read.
        if (compressLevel < 0 || compressLevel > 4) {
            ret.put("msg", "compress level is smaller than 0 or bigger than 4");
            imageBridgeCallBack.sendError(Status.PARAM_ERR, ret);
            return;
        }
        if (filePaths == null) {
            ret.put("msg", "apFilePaths is empty");
            imageBridgeCallBack.sendError(Status.PARAM_ERR, ret);
            return;
        }
        // The quality percentage is looked up once and reused for every file in the batch.
        int compressPercent = ImageUtils.getCompressQuality(compressLevel, imageBridgeCallBack.getContext());
        JSONArray outputPaths = new JSONArray();
        // Every output lands in internal app storage, so the new files are private to the app.
        File tempDirectory = imageBridgeCallBack.getContext().getFilesDir();
        for (int i = 0; i < filePaths.length; ++i) {
            // Inputs are ap URLs; each is mapped to a real file path before decoding.
            String path = FileUtils.apUrlToFilePath(filePaths[i]);
            Bitmap.CompressFormat compressFormat = ImageUtils.getCompressFormat(path, imageBridgeCallBack);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First decode pass reads only the dimensions into options, allocating no pixels, so
            // the sample size can be worked out before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int reqWidth = 720;
            int reqHeight = 1080;
            // Downscales large images toward roughly 720x1080; e.g. a 4000x3000 photo gets sample
            // size 3 (see calculateSampleSize).
            options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
            // RGB_565 uses two bytes per pixel and drops alpha, halving memory against ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            Bitmap inputBitmap = BitmapFactory.decodeFile(path, options);
            // The compressed bitmap is written into tempDirectory and its file path returned for
            // conversion back to an ap URL.
            String newPath = ImageUtils.saveBitmap(imageBridgeCallBack, compressPercent, tempDirectory, inputBitmap,
                    compressFormat, true);
            String apPath = FileUtils.filePathToApUrl(newPath, "image");
            // Files whose path cannot be turned into an ap URL are left out, so the reply may hold
            // fewer paths than were sent.
            if (!TextUtils.isEmpty(apPath)) {
                outputPaths.add(apPath);
            }
        }
        ret.put("apFilePaths", outputPaths);
        imageBridgeCallBack.sendSuccess(ret);
    }

    /**
     * Works out a power-free integer downscale factor from the bounds left in options by the
     * inJustDecodeBounds pass; 1 means no scaling.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Scaling only starts once a side exceeds the limit; an image of 700x1000 keeps sample
        // size 1.
        if (height > reqHeight || width > reqHeight) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Example: height 3000 gives round(3000/1080)=3 and width 4000 gives
            // round(4000/720)=6, so the smaller ratio 3 is used.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Reads the width:height crop ratio from request.oneSelectionCrop.ratio and always returns a
     * pair, 1:1 when anything is missing or malformed.
     */
    @Nullable
    private static Pair<Integer, Integer> parseCropRatio(JSONObject request) {
        int cropWidth = 1;
        int cropHeight = 1;
        try {
            if (request != null) {
                // org.json's getJSONObject throws JSONException when the key is absent, so a
                // request without oneSelectionCrop reaches the outer catch and keeps 1:1.
                JSONObject oneSelectionCropObj = request.getJSONObject("oneSelectionCrop");
                if (null != oneSelectionCropObj) {
                    String cropRatio = oneSelectionCropObj.getString("ratio");
                    if (cropRatio != null) {
                        // A ratio without a colon gives index -1, and substring(0, -1) throws an
                        // IndexOutOfBoundsException that the inner catch absorbs, keeping 1:1.
                        int index = cropRatio.indexOf(':');
                        try {
                            // the width is only taken when the height parses as well
                            int parsedWidth = Integer.parseInt(cropRatio.substring(0, index));
                            // Example: "16:9" gives width 16 and height 9, while "16:" fails on
                            // the empty height text and both stay 1.
                            cropHeight = Integer.parseInt(cropRatio.substring(index + 1, cropRatio.length()));
                            cropWidth = parsedWidth;
                        } catch (NumberFormatException | IndexOutOfBoundsException e) {
                            // On a parse failure the stack trace is only formatted when a
                            // LogService exists; the defaults stay in place either way.
                            LogService service = com.taobao.windmill.ServiceLocator.getService(LogService.class);
                            if (null != service) {
                                Log.getStackTraceString(e);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Pair<>(cropWidth, cropHeight);
    }


    /**
     * Maps the sourceType strings to a (camera, album) pair of flags.
     */
    private static Pair<Boolean, Boolean> parseSourceTypes(String[] sourceTypes) {
        boolean useCamera = false;
        boolean useAlbum = false;
        // A null or empty array enables both sources; a non-empty array enables only the values it
        // names, so ["video"] enables neither.
        if (sourceTypes != null && sourceTypes.length != 0) {
            for (int i = 0; i < sourceTypes.length; ++i) {
                String sourceType = sourceTypes[i];
                if (!TextUtils.isEmpty(sourceType)) {
                    // Unknown or empty entries are ignored; e.g. ["album", "video"] yields (false,
                    // true).
                    switch (sourceType) {
                        case "camera":
                            useCamera = true;
                            break;
                        case "album":
                            useAlbum = true;
                    }
                }
            }
        } else {
            // Default when the caller sends no sources: offer both camera and album.
            useCamera = true;
            useAlbum = true;
        }
        return new Pair<>(useCamera, useAlbum);
    }

    /**
     * Loads the image through the ImageService, saves a quality-100 copy into app storage and
     * replies with its ap path and the drawable's intrinsic size.
     */
    @ActionFilter
    public void getImageInfo(@BindingApiContext ApiContext apiContext, @BindingParam String src, @BindingRequest JSONObject request, @BindingCallback BridgeCallback bridgeCallback) {
        Log.e("ImageBridge", "getImageInfo");
        ImageBridgeCallback imageBridgeCallback = new ImageBridgeCallback(bridgeCallback, apiContext.getActivity());
        if (TextUtils.isEmpty(src)) {
            Map<String, Object> outputMap = new HashMap<>();
            outputMap.put("msg", "src is empty");
            imageBridgeCallback.sendError(Status.PARAM_ERR, outputMap);
            return;
        }
        final String path;
        // Remote http(s) URLs are passed to the loader as they are; anything else is treated as an
        // ap URL and mapped to a local file path.
        if (!src.startsWith("https://") && !src.startsWith("http://")) {
            path = FileUtils.apUrlToFilePath(src);
        } else {
            path = src;
        }

        ImageService imageService = com.taobao.windmill.ServiceLocator.getService(ImageService.class);
        if (imageService == null){
            Log.e("ImageBridge", "Image service shouldn't be null");
            Map<String, Object> outputMap = new HashMap<>();
            outputMap.put("msg", "Get image info: image service is null");
            imageBridgeCallback.sendError(Status.EXCEPTION, outputMap);
            return;
        }
        // The reply is sent from the listener, so this method returns before the result is known.
        imageService.loadImage(apiContext.getActivity(), path, new WMIImageLoadListener() {
            @Override
            public void succ(Drawable drawable) {
                saveDrawableAndReport(drawable, path, imageBridgeCallback);
            }

            @Override
            public void fail() {
                sendLoadFailure(imageBridgeCallback);
            }
        });
    }

    /**
     * Shared error reply used when the image service reports that loading failed.
     */
    private void sendLoadFailure(ImageBridgeCallback imageBridgeCallback) {
        Map<String, Object> outputMap = new HashMap<>();
        outputMap.put("msg", "Get image info: load image failed");
        imageBridgeCallback.sendError(Status.EXCEPTION, outputMap);
    }

    /**
     * Guesses a file suffix from the image's MIME type, reading only the header; returns an empty
     * string for null, empty or undecodable data.
     */
    private String guessImageSuffix(byte[] data) {
        try {
            if (data == null || data.length == 0) {
                return "";
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Only the bounds are decoded, so outMimeType is filled without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (!TextUtils.isEmpty(options.outMimeType)) {
                // Strips the "image/" prefix; e.g. "image/png" becomes "png" and so ".png".
                String type = options.outMimeType.substring("image/".length());
                // jpeg is the one special case, mapped to the common ".jpg" suffix; any exception
                // is swallowed and yields "".
                switch (type) {
                    case "jpeg":
                        return ".jpg";
                    default:
                        return "." + type;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    private void saveDrawableAndReport(Drawable drawable, String path, ImageBridgeCallback imageBridgeCallBack) {
        Map<String, Object> resMap = new HashMap<>();
        // Each failure below replies once and returns, so exactly one reply is sent per call.
        if (drawable == null) {
            resMap.put("msg", "Bitmap is empty due to drawable == null");
            imageBridgeCallBack.sendError(Status.EXCEPTION, resMap);
            return;
        }
        // The output format is derived from the source path; a null format means the path gave no
        // usable type.
        Bitmap.CompressFormat format = ImageUtils.getCompressFormat(path, imageBridgeCallBack);
        if (format == null) {
            resMap.put("msg", "Output path of image.getImageInfo is empty");
            imageBridgeCallBack.sendFailure(resMap);
            return;
        }
        Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
        if (bitmap == null) {
            resMap.put("msg", "Output path of image.getImageInfo is empty");
            imageBridgeCallBack.sendFailure(resMap);
            return;
        }
        try {
            // Stored at quality 100 in the files directory, with false as the final flag where
            // compressImage passes true.
            String newPath = ImageUtils.saveBitmap(imageBridgeCallBack, 100, imageBridgeCallBack.getContext().getFilesDir(), bitmap, format, false);
            if (TextUtils.isEmpty(newPath)) {
                resMap.put("msg", "Output path of image.getImageInfo is empty");
                imageBridgeCallBack.sendFailure(resMap);
                return;
            }
            String apPath = FileUtils.filePathToApUrl(newPath, "image");
            if (TextUtils.isEmpty(apPath)) {
                resMap.put("msg", "Output path of image.getImageInfo is empty");
                imageBridgeCallBack.sendFailure(resMap);
            } else {
                // Reported size comes from the drawable's intrinsic dimensions, not from the saved
                // file.
                resMap.put("width", drawable.getIntrinsicWidth());
                resMap.put("height", drawable.getIntrinsicHeight());
                resMap.put("path", apPath);
                imageBridgeCallBack.sendSuccess(resMap);
            }
        } finally {
            // Recycled on every path past the bitmap check, including when saveBitmap throws, so
            // the bitmap must not be used after this method returns.
            bitmap.recycle();
        }
    }

    /**
     * Runs on the UI thread and always reports success without acting on the page.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    @AutoCallback
    public BridgeResponse hideLoading(@BindingNode(Page.class) Page page) {
        return BridgeResponse.SUCCESS;
    }

    /**
     * Returning null supplies no permission object from this extension.
     */
    @Override
    public Permission permit() {
        return null;
    }

    /**
     * Override this method, this will be trigger once the bridge init.
     */
    @Override
    public void onInitialized() {
    }

    /**
     * Override this method, this will be trigger once the bridge destroyed.
     */
    @Override
    public void onFinalized() {
    }

    /**
     * Writes the raw bytes to a timestamp-named file inside saveDir, registers it with the gallery
     * and reports success.
     */
    private void saveBytesToFile(byte[] bitmapData, File saveDir, ImageBridgeCallback imageBridgeCallBack) {
        // Name is current milliseconds plus the guessed suffix; e.g. JPEG data gives something
        // like "<millis>.jpg", while unrecognised data gets no suffix.
        File outputFile = new File(saveDir, System.currentTimeMillis() + guessImageSuffix(bitmapData));
        try {
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            try {
                outputStream.write(bitmapData);
                outputStream.flush();
                // Registering with the gallery happens after the flush so the scanner sees the
                // full file; its own failures are only logged.
                insertImageToAlbum(imageBridgeCallBack, outputFile);
                imageBridgeCallBack.sendSuccess(new HashMap<String, Object>());
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            // Write or close failures reply with code 17 and the stack trace as the message.
            com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
            errorObject.put(ERROR_STRING, ERROR_CODE_FAIL_SAVE_PICTURE);
            errorObject.put("msg", Log.getStackTraceString(e));
            imageBridgeCallBack.sendError(Status.EXCEPTION, errorObject);
        }
    }

    /**
     * Insert image file into system album.
     */
    private void insertImageToAlbum(ImageBridgeCallback imageBridgeCallBack, File imageFilePath) {
        // Adds a MediaStore row pointing at the file, then asks the scanner to index it; any
        // exception is logged and not reported to the page.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFilePath.getAbsolutePath());
            // The MIME type is always recorded as image/jpeg, whatever suffix the file got.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageBridgeCallBack.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //notify system the image has change
            Uri uri = Uri.fromFile(imageFilePath);
            imageBridgeCallBack.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception ex) {
            Log.e("ImageBridge", "insertPicToAlbum fail:", ex);
        }
    }

    /**
     * Checks the given permissions and calls onGranted right away when all are held; otherwise
     * requests the missing ones and waits for a PerReceiver to deliver the outcome.
     */
    private void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // Below Android M permissions are granted at install time, so the else branch grants
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> countPermission = new ArrayList<>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    countPermission.add(permission);
                }
            }
            // Nothing missing means no dialog: onGranted runs synchronously on the caller's
            // thread.
            if (countPermission.size() == 0) {
                if (null != callback) {
                    callback.onGranted();
                }
                return;
            }
            try {
                // Request code 32 must match the code PerReceiver.onReceive checks, or the result
                // is never delivered to the callback.
                ActivityCompat.requestPermissions(activity, countPermission.toArray(new String[countPermission.size()]), 32);
                // 将 callback 保存到广播接收类中，后续会需要对 callback 进行回调。
                PerReceiver receiver = new PerReceiver(callback);
                // 设置广播 Filter。
                IntentFilter intentFilter = new IntentFilter("actionRequestPermissionsResult");
                // 注册广播接收者。
                LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        } else {
            // Pre-M path: treated as granted without any check.
            if (null != callback) {
                callback.onGranted();
            }
        }
    }

    /**
     * Q-and-above save through MediaStore into Pictures/miniApp; returns true only when the image
     * was written and published, having already sent an error reply on each false path.
     */
    @SuppressLint("NewApi")
    private static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap, ImageBridgeCallback imageBridgeCallBack) {
        String galleryPath = Environment.DIRECTORY_PICTURES + File.separator + "miniApp";
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, String.valueOf(System.currentTimeMillis()));
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // IS_PENDING 1 keeps the new entry hidden from other apps until the bytes are written.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, galleryPath);
        Uri external = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        ContentResolver resolver = context.getContentResolver();
        // insert can return null, which the first check inside the try turns into a FAILED reply.
        Uri insertUri = resolver.insert(external, contentValues);

        OutputStream os = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            if (null == insertUri) {
                com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
                errorObject.put(ERROR_STRING, ERROR_CODE_FAIL_SAVE_PICTURE);
                errorObject.put("msg", "android Q: save image error for uri is null");
                imageBridgeCallBack.sendError(Status.FAILED, errorObject);
                AndroidRuntimeException runtimeException = new AndroidRuntimeException("android Q: save image error for uri is null");
                runtimeException.printStackTrace();
                return false;
            }
            // The descriptor is opened for writing only; both it and the stream are closed in
            // finally.
            parcelFileDescriptor = resolver.openFileDescriptor(insertUri, "w", null);
            os = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // Always encoded as JPEG at quality 100, matching the image/jpeg MIME type set above.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
                errorObject.put(ERROR_STRING, ERROR_CODE_FAIL_SAVE_PICTURE);
                errorObject.put("msg", "android Q: save image failed");
                imageBridgeCallBack.sendError(Status.FAILED, errorObject);
                AndroidRuntimeException runtimeException = new AndroidRuntimeException("android Q: save image failed");
                runtimeException.printStackTrace();
                return false;
            }
            // Clearing first means the update changes only IS_PENDING, setting it to 0 to make the
            // entry visible.
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(insertUri, contentValues, null, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure removes the half-written entry before replying with code 17.
            resolver.delete(insertUri, null, null);
            com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
            errorObject.put(ERROR_STRING, ERROR_CODE_FAIL_SAVE_PICTURE);
            errorObject.put("msg", Log.getStackTraceString(e));
            imageBridgeCallBack.sendError(Status.EXCEPTION, errorObject);
        } finally {
            // Runs on every exit, including the early returns, and tolerates the stream and
            // descriptor still being null.
            try {
                if (null != os) {
                    os.flush();
                    os.close();
                }
                if (null != parcelFileDescriptor) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED, meaning shared storage is readable and
     * writable.
     */
    private static boolean isExternalStorageMounted() {
        return "mounted".equals(android.os.Environment.getExternalStorageState());
    }

    /**
     * Downloads the image at filePath through the transport service after a write-storage
     * permission check, then stores it in the gallery by the route the OS version needs.
     */
    @ActionFilter
    public void saveImageToPhotosAlbum(@BindingApiContext ApiContext apiContext, @BindingParam("filePath") final String filePath, @BindingRequest JSONObject request, @BindingCallback BridgeCallback callback) {
        Log.e("ImageBridge", "saveImage");
        final Activity activity = apiContext.getActivity();
        final ImageBridgeCallback imageBridgeCallBack = new ImageBridgeCallback(callback, activity, apiContext.getAppContext());
        // onGranted may run synchronously here or later when the permission result broadcast
        // arrives, so it relies only on the final locals it captures.
        requestPermissions(activity, new PermissionCallback() {

            @Override
            public void onGranted() {
                // The path check runs only after permission is granted; denial replies with code
                // 13 even for an empty path.
                if (filePath == null || filePath.isEmpty()) {
                    com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
                    errorObject.put(ERROR_STRING, ERROR_CODE_INVAILD_URL);
                    errorObject.put("msg", "url is empty");
                    imageBridgeCallBack.sendError(Status.PARAM_ERR, errorObject);
                    return;
                }
                InputStream is = null;
                try {
                    RVHttpRequest httpRequest = RVHttpRequest.newBuilder().url(filePath).build();
                    RVDownloadRequest downloadRequest = new RVDownloadRequest();
                    downloadRequest.setDownloadUrl(filePath);
                    // filePath is treated as a URL and fetched over HTTP; the download request
                    // built above is not passed to this call.
                    RVHttpResponse rvHttpResponse = RVProxy.get(RVTransportService.class).httpRequest(httpRequest);
                    is = rvHttpResponse.getResStream();
                    // read the whole body; available() alone may report only part of it
                    ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int count;
                    // Copies in 8 KB chunks until read returns -1, so the whole body ends up in
                    // memory.
                    while ((count = is.read(chunk)) != -1) {
                        bodyStream.write(chunk, 0, count);
                    }
                    byte[] buffer = bodyStream.toByteArray();

                    // Android Q and above must go through MediaStore; older releases write a file
                    // into public Pictures storage directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(buffer));
                        // Success is sent only on true; on false saveBitmapToMediaStore has
                        // already sent the error.
                        if (saveBitmapToMediaStore(activity, bitmap, imageBridgeCallBack)) {
                            imageBridgeCallBack.sendSuccess(new HashMap<String, Object>());
                        }
                    } else {
                        if (isExternalStorageMounted()) {
                            if (imageBridgeCallBack.getContext() == null) {
                                com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
                                errorObject.put(ERROR_STRING, ERROR_CODE_FAIL_SAVE_PICTURE);
                                errorObject.put("msg", "Http response is null or Android Context is null");
                                imageBridgeCallBack.sendError(Status.EXCEPTION, errorObject);
                                return;
                            }
                            // Creates a directory named by the current milliseconds under public
                            // Pictures; saveBytesToFile then writes the image file inside it.
                            File outputFile = new File(android.os.Environment.getExternalStoragePublicDirectory(
                                    android.os.Environment.DIRECTORY_PICTURES), String.valueOf(System.currentTimeMillis()));
                            if (outputFile.exists() || outputFile.mkdir()) {
                                saveBytesToFile(buffer, outputFile, imageBridgeCallBack);
                            } else {
                                // When the directory cannot be created, the path is still handed
                                // to the media scanner before replying NO_PERMISSION with code 15.
                                MediaScannerConnection.scanFile(activity, new String[]{outputFile.getAbsolutePath()},
                                        new String[]{"image/jpeg"}, null);
                                com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
                                errorObject.put(ERROR_STRING, ERROR_CODE_NO_PERMISSION_OPEN_ALBUM);
                                errorObject.put("msg", "No permission to write during image.saveImage");
                                imageBridgeCallBack.sendError(Status.NO_PERMISSION, errorObject);
                            }
                        } else {
                            com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
                            errorObject.put(ERROR_STRING, ERROR_CODE_NO_PERMISSION_OPEN_ALBUM);
                            errorObject.put("msg", "No permission to write during image.saveImage");
                            imageBridgeCallBack.sendError(Status.NO_PERMISSION, errorObject);
                        }
                    }
                } catch (Throwable it) {
                    // Any failure, including network, decode or a null stream, replies with code
                    // 17 and the stack trace.
                    com.alibaba.fastjson.JSONObject errorObject = new com.alibaba.fastjson.JSONObject();
                    errorObject.put(ERROR_STRING, ERROR_CODE_FAIL_SAVE_PICTURE);
                    errorObject.put("msg", Log.getStackTraceString(it));
                    imageBridgeCallBack.sendError(Status.EXCEPTION, errorObject);
                } finally {
                    // Closes the response stream on every path, including the early return for a
                    // missing context.
                    IoUtils.closeQuietly(is);
                }
            }

            // Denial sends a failure with code 13 under "errorMessage" rather than "msg".
            @Override
            public void onDenied(String permission) {
                Log.e("ImageBridge", "Permission denied");
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put(ERROR_STRING, ERROR_CODE_NO_PERMISSION);
                resultMap.put("errorMessage", "Permission denied");
                imageBridgeCallBack.sendFailure(resultMap);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Same action as saveImageToPhotosAlbum, reading the image location from the "src" parameter
     * instead of "filePath".
     */
    @ActionFilter
    public void saveImage(@BindingApiContext ApiContext apiContext, @BindingParam("src") final String filePath, @BindingRequest JSONObject request, @BindingCallback BridgeCallback callback) {
        saveImageToPhotosAlbum(apiContext, filePath, request, callback);
    }

    /**
     * Receives the result of a runtime permission request.
     */
    public interface PermissionCallback {
        /**
         * Called when every requested permission is held or granted.
         */
        void onGranted();

        /**
         * Called with the first permission that was refused.
         */
        void onDenied(String permission);
    }

    /**
     * One-shot receiver that turns a permission-result broadcast into a PermissionCallback call,
     * then unregisters itself.
     */
    public static class PerReceiver extends BroadcastReceiver {
        public PermissionCallback callback;

        public PerReceiver(PermissionCallback resumeRunnable) {
            this.callback = resumeRunnable;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Reads requestCode, grantResults and permissions extras; any other request code
                // produces no callback.
                int requestCode = intent.getIntExtra("requestCode", 0);
                if (requestCode == 32) {
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");
                    boolean isAllGranted = true;
                    // Stops at the first refusal; e.g. results [GRANTED, DENIED] call onDenied
                    // with permissions[1] and never onGranted.
                    for (int i = 0; grantResults != null && i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                            callback.onDenied(permissions[i]);
                            break;
                        }
                    }
                    // A missing grantResults array skips the loop and counts as all granted.
                    if (isAllGranted) {
                        callback.onGranted();
                    }
                }
                // Unregisters after any broadcast with this action, even one carrying another
                // request code, so one receiver handles a single delivery.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }
}
