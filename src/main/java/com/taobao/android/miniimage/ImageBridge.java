/*
 * Exposes image operations to a JS bridge: choosing, previewing, compressing, reading image info
 * and the permission step before saving. Each bridge method checks its JSON params and reports bad
 * input through the BridgeCallContext's failed call. Otherwise it hands the work to ImageUtils,
 * the windmill services or WmlFileManager, often wrapping the context in an ImageBridgeCallback.
 * saveImage first calls requestPermission, which either calls the PermissionCallback at once or
 * asks the system and waits for a local broadcast handled by PerReceiver. getImageInfo loads the
 * image asynchronously, and the succ handler writes it to a file and replies with its size and
 * path.
 */
package com.taobao.android.miniimage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.windmill.WMLServiceManager;
import com.taobao.windmill.module.base.BridgeCallContext;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.service.WMIImageLoadListener;
import com.taobao.windmill.service.WMLImageSaveService;
import com.taobao.windmill.service.WMLImageService;
import com.taobao.windmill.service.WMLLogService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ImageBridgeCallback;
import app.media.WmlFileManager;

public class ImageBridge extends JSBridge {

    /**
     * Key under which the numeric error codes below are put in failure maps.
     */
    public final static String ERROR_STRING = "error";

    private static final String TAG = "ImageBridge";

    /**
     * Codes sent under ERROR_STRING: 2 covers both an empty url and a missing save service, 11 a
     * cancelled choice and 13 a denied permission.
     */
    public final static int ERROR_CODE_INVAILD_URL = 2;
    public final static int ERROR_CODE_NO_PERMISSION_OPEN_ALBUM = 15;
    public final static int ERROR_CODE_USER_CANCEL_OPERATION = 11;
    public final static int ERROR_CODE_NO_PERMISSION = 13;
    public final static int ERROR_CODE_FAIL_SAVE_PICTURE = 17;

    private static final int PERMISSION_READ_EXTERNAL_STORAGE = 1;
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * request code used when requesting permissions
     */
    private static final int REQUEST_VEDIO_PERMISSION_CODE = 0x20;

    /**
     * Reads count (default 1; zero or below is rejected), the source types and the extraParams
     * options, then starts the picker through ImageUtils.chooseImage with the ImageBridgeCallback.
     */
    @JSBridgeMethod
    public void chooseImage(final JSONObject params, final BridgeCallContext callback) {
        Log.e(TAG, "chooseImage in");
        final ImageBridgeCallback imageCallback = new ImageBridgeCallback(callback);

        int count = 1;
        if (params.containsKey("count")) {
            count = params.getIntValue("count");
        }
        if (count <= 0) {
            Map<String, String> extraInfo = new ArrayMap<>();
            extraInfo.put("msg", "the value of count is smaller than one");
            callback.failed(Status.PARAM_ERR, extraInfo);
            return;
        }

        // first tells whether the camera is allowed, second whether the album is.
        Pair<Boolean, Boolean> camAndFile = parseCameraOrPhoto(params);
        JSONObject extraParams = params.getJSONObject("extraParams");
        boolean cameraFilter = false;
        if (extraParams != null) {
            if (extraParams.containsKey("cameraFilter")) {
                // Matches only when the value's string form is exactly "true", so both a boolean
                // true and the string "true" turn the filter on, while "TRUE" does not.
                if (TextUtils.equals(extraParams.get("cameraFilter").toString(), Boolean.TRUE.toString())) {
                    cameraFilter = true;
                }
            }
        }
        // With no oneSelectionCrop ratio this stays 1:1.
        Pair<Integer, Integer> ratio = parseRatio(extraParams);

        // Arguments in order: callback, camera, album, camera filter, a fixed true, crop width,
        // crop height and count.
        ImageUtils.chooseImage(imageCallback, camAndFile.first, camAndFile.second, cameraFilter, true, ratio.first, ratio.second, count);
    }

    /**
     * Requires a urls array and a current index of zero or more (default 0), then passes the raw
     * urls and the index to ImageUtils.previewImages.
     */
    @JSBridgeMethod
    public void previewImage(final JSONObject params, final BridgeCallContext callback) {
        Log.e(TAG, "previewImage");
        final ImageBridgeCallback imageCallback = new ImageBridgeCallback(callback);
        final JSONArray urls = params.getJSONArray("urls");
        if (urls == null) {
            Map<String, String> extraInfo = new ArrayMap<>();
            extraInfo.put("msg", "urls is empty");
            callback.failed(Status.PARAM_ERR, extraInfo);
            return;
        }
        int current = 0;
        if (params.containsKey("current")) {
            current = params.getIntValue("current");
        }
        if (current < 0) {
            Map<String, String> extraInfo = new ArrayMap<>();
            extraInfo.put("msg", "the value of current is smaller than 0");
            callback.failed(Status.PARAM_ERR, extraInfo);
            return;
        }
        final List<MediaImage> images = new ArrayList<>();
        for (Object obj : urls.toArray()) {
            MediaImage image = new MediaImage();
            image.setPath((String) obj);
            images.add(image);
        }
        ImageUtils.previewImages(imageCallback, urls, current);
    }

    /**
     * Saves the image at the given url once the storage permission is granted.
     */
    @JSBridgeMethod
    public void saveImage(final JSONObject params, final BridgeCallContext callback) {
        Log.e(TAG, "saveImage");
        final ImageBridgeCallback imageCallback = new ImageBridgeCallback(callback);

        // Everything after this runs inside the callback, so nothing happens until write storage
        // permission is granted; on API 23 and above with the permission missing, that is only
        // after the user answers.
        requestPermission((Activity) callback.getContext(), new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // after permission granted
                String url = params.getString("url");
                WMLImageSaveService saveService = WMLServiceManager.getService(WMLImageSaveService.class);
                // An empty url and a missing save service both give the same invalid-url code with
                // Status.PARAM_ERR.
                if (TextUtils.isEmpty(url) || saveService == null) {
                    JSONObject error = new JSONObject();
                    error.put(ERROR_STRING, ERROR_CODE_INVAILD_URL);
                    error.put("msg", "url is empty");
                    callback.failed(Status.PARAM_ERR, error);
                } else {
                    new ArrayMap<>();
                    new CallbackHolder(imageCallback);
                }
            }

            @Override
            public void onPermissionDenied(String permission) {
                Log.e(TAG, "Permission denied");
                Map<String, Object> error = new HashMap<>();
                error.put(ERROR_STRING, ERROR_CODE_NO_PERMISSION);
                error.put("errorMessage", "Permission denied");
                callback.error(error);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Checks compressLevel (default 4, allowed 0 to 4) and the apFilePaths array. For each path it
     * decodes a downsampled RGB_565 bitmap and re-encodes it at the level's quality into the app
     * files dir. It then copies the result to temp and returns the temp paths under apFilePaths.
     */
    @JSBridgeMethod
    public void compressImage(final JSONObject params, final BridgeCallContext callback) {
        Log.e(TAG, "compressImage");
        final ImageBridgeCallback imageCallback = new ImageBridgeCallback(callback);

        int compressLevel = 4;
        if(params.containsKey("compressLevel")){
            compressLevel = params.getIntValue("compressLevel");
        }
        // One map serves both the error replies and the final success result.
        Map<String, Object> extraInfo = new ArrayMap<>();
        if(compressLevel <0 || compressLevel >4){
            extraInfo.put("msg", "compress level is smaller than 0 or bigger than 4");
            callback.failed(Status.PARAM_ERR, extraInfo);
            return;
        }
        final JSONArray urls = params.getJSONArray("apFilePaths");
        if (urls == null) {
            extraInfo.put("msg", "apFilePaths is empty");
            callback.failed(Status.PARAM_ERR, extraInfo);
            return;
        }

        // ImageUtils maps the level to the encoder quality.
        int quality = ImageUtils.getCompressQuality(compressLevel,callback.getContext());

        final JSONArray filePaths = new JSONArray();
        File saveDir = callback.getContext().getFilesDir();
        for (int i = 0; i < urls.size(); i++) {
            // Resolves the caller's path form to a local file path.
            String filePath = WmlFileManager.getInstance().resolvePath(urls.getString(i));
            Bitmap.CompressFormat format = null;

            // get image format
            format = ImageUtils.getCompressFormat(filePath, imageCallback);
            // The first pass, with inJustDecodeBounds, only fills outWidth and outHeight and
            // returns no pixels; calculateInSampleSize needs those sizes before the real decode.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, 720, 1080);
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = false;
            // The second pass decodes the real pixels at the reduced size.
            bitmap = BitmapFactory.decodeFile(filePath, options);
            String output = ImageUtils.saveBitmap(imageCallback, quality, saveDir, bitmap, format, true);
            String storePath = WmlFileManager.getInstance().copyToTemp(output);

            // Paths whose copy comes back empty are left out, so the result can be shorter than
            // the input.
            if (!TextUtils.isEmpty(storePath)) {
                filePaths.add(storePath);
            }
        }
        // success is called once after the loop, even when every file was left out and the array
        // is empty.
        extraInfo.put("apFilePaths", filePaths);
        callback.success(extraInfo);
    }

    /**
     * Returns 1 when the image is within the bounds, else the smaller of the rounded height and
     * width ratios to the target. Example: width 2160 and height 3240 against 720x1080 give 3 and
     * 3, so 3; width 1000 and height 1200 give round(1.39)=1 and round(1.11)=1, so 1.
     * BitmapFactory rounds the value down to a power of two, so 3 decodes as 2.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqHeight) {
            //compare the image height and width and require height and width, and calculate the proper rate of image height and width.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Requests the permissions that are not granted yet and reports the result to the callback.
     */
    private void requestPermission(Activity activity, PermissionCallback callback, String... permissions) {
        // Runtime permissions exist from API 23; below that the callback is told "granted" at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<String>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            // If everything is already granted, success is reported synchronously and no receiver
            // is registered.
            if (list.size() == 0) {
                if (callback != null) {
                    callback.onPermissionGranted();
                }
                return;
            }
            try {
                // A new receiver is registered for each request, listening for the local action
                // actionRequestPermissionsResult. It carries the callback and unregisters itself
                // after its first broadcast.
                ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), REQUEST_VEDIO_PERMISSION_CODE);
                LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(callback), new IntentFilter("actionRequestPermissionsResult"));
            } catch (Throwable throwable) {
                Log.e("Bridge", Log.getStackTraceString(throwable));
            }
        } else {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    /**
     * Turns the permission-result broadcast into one PermissionCallback call: denied on the first
     * entry that was not granted, granted if there is none.
     */
    public static class PerReceiver extends BroadcastReceiver {
        public PermissionCallback callback;

        public PerReceiver(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts with another request code call neither method but still unregister
                // this receiver below.
                int requestCode = intent.getIntExtra("requestCode", 0);
                if (requestCode == REQUEST_VEDIO_PERMISSION_CODE) {
                    boolean success = true;
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");
                    // A null grantResults skips the loop and counts as granted. Example: results
                    // [granted, denied] report permissions[1] as denied and stop.
                    for (int i = 0; grantResults != null && i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            success = false;
                            callback.onPermissionDenied(permissions[i]);
                            break;
                        }
                    }
                    if (success) {
                        //permission granted
                        callback.onPermissionGranted();
                    }
                }
                // Unregistering here makes each receiver handle a single broadcast.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(PerReceiver.this);
            } catch (Throwable e) {
                // Any exception from the extras or the callback is caught here and only logged.
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Receives the outcome of requestPermission; at most one of its methods is called per request.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        /**
         * @param name the name of denied permission
         */
        void onPermissionDenied(String name);
    }


    @JSBridgeMethod
    public void getImageInfo(final JSONObject params, final BridgeCallContext callback) {
        Log.e(TAG, "getImageInfo");
        final String src = params.getString("src");

        if (TextUtils.isEmpty(src)) {
            Map<String, String> extraInfo = new ArrayMap<>();
            extraInfo.put("msg", "src is empty");
            callback.failed(Status.PARAM_ERR, extraInfo);
            return;
        }

        String imageUrl = src;
        if (!imageUrl.startsWith("https://") && !imageUrl.startsWith("http://")) {
            String filePath = WmlFileManager.getInstance().resolvePath(imageUrl);
            imageUrl = wrapFile(filePath);
        }

        WMLImageService imageService = WMLServiceManager.getService(WMLImageService.class);
        if (imageService == null) {
            Log.e(TAG, "Image service shouldn't be null");
            Map<String, Object> extraInfo = new ArrayMap<>();
            extraInfo.put("msg", "Get image info: image service is null");
            callback.failed(Status.EXCEPTION, extraInfo);
            return;
        }
        // The anonymous listener needs an effectively final copy of the url.
        final String loadedUrl = imageUrl;
        imageService.loadImage(callback.getContext(), imageUrl, new WMIImageLoadListener() {
            @Override
            public void succ(Drawable drawable) {
                handleGetImageInfoSucc(drawable, loadedUrl, callback);
            }

            @Override
            public void fail() {
                handleGetImageInfoFail(callback);
            }
        });
    }

    /**
     * parse data from camera or photo
     */
    private static Pair<Boolean, Boolean> parseCameraOrPhoto(JSONObject params) {
        // With no sourceType, both camera and album are allowed. With an array, only the listed
        // entries count, so an empty array or unknown values allow neither. Example:
        // ["album","video"] gives (false, true).
        JSONArray sourceType = params.getJSONArray("sourceType");
        boolean camera = false;
        boolean photo = false;
        if (sourceType != null) {
            for (int i = 0; i < sourceType.size(); i++) {
                String item = sourceType.getString(i);
                if (!TextUtils.isEmpty(item)) {
                    switch (item) {
                        case "camera":
                            camera = true;
                            break;
                        case "album":
                            photo = true;
                            break;
                    }
                }
            }
        } else {
            camera = true;
            photo = true;
        }
        return new Pair<>(camera, photo);
    }

    /**
     * parse oneSelectionCrop data
     */
    private static Pair<Integer, Integer> parseRatio(JSONObject extraParams) {
        // Parses "w:h" into integers, with 1:1 as the default. "4:3" gives (4, 3). "16x9" has no
        // colon, so indexOf returns -1 and substring throws, leaving 1:1. "4:x" sets width 4, then
        // the height parse fails and width is reset to 1.
        int ratioWidth = 1;
        int ratioHeight = 1;
        if (extraParams != null) {
            JSONObject crop = extraParams.getJSONObject("oneSelectionCrop");
            if (crop != null) {
                String ratio = crop.getString("ratio");
                if (ratio != null) {
                    int index = ratio.indexOf(':');
                    try {
                        ratioWidth = Integer.parseInt(ratio.substring(0, index));
                        ratioHeight = Integer.parseInt(ratio.substring(index + 1, ratio.length()));
                    } catch (NumberFormatException | IndexOutOfBoundsException e) {
                        WMLLogService logService = WMLServiceManager.getService(WMLLogService.class);
                        if (logService != null) {
                            Log.getStackTraceString(e);
                        }
                        ratioWidth = 1;
                    }
                }
            }
        }
        return new Pair<>(ratioWidth, ratioHeight);
    }

    private String wrapFile(String path) {
        return "file://" + path;
    }

    private void handleGetImageInfoFail(BridgeCallContext callback) {
        Map<String, Object> imageInfo = new ArrayMap<>();
        imageInfo.put("msg", "Get image info: load image failed");
        callback.failed(Status.EXCEPTION, imageInfo);
    }

    /**
     * Re-encodes the loaded drawable at quality 100 into the files dir, in the format ImageUtils
     * derives from the url, then copies it to temp. It replies with the drawable's intrinsic width
     * and height, which are -1 for drawables without one, and the temp path.
     */
    private void handleGetImageInfoSucc(Drawable drawable, String src, BridgeCallContext callback) {
        final ImageBridgeCallback imageCallback = new ImageBridgeCallback(callback);
        Map<String, Object> imageInfo = new ArrayMap<>();
        if (drawable != null) {
            File saveDir;
            // A null format skips saving and ends in the error reply below.
            Bitmap.CompressFormat format = ImageUtils.getCompressFormat(src, imageCallback);
            if (format != null) {
                Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
                if (bitmap != null) {
                    try {
                        saveDir = callback.getContext().getFilesDir();
                        String output = ImageUtils.saveBitmap(imageCallback, 100, saveDir, bitmap, format, false);
                        if (!TextUtils.isEmpty(output)) {
                            String storePath = WmlFileManager.getInstance().copyToTemp(output);
                            if (!TextUtils.isEmpty(storePath)) {
                                imageInfo.put("width", drawable.getIntrinsicWidth());
                                imageInfo.put("height", drawable.getIntrinsicHeight());
                                imageInfo.put("path", storePath);
                                callback.success(imageInfo);
                                return;
                            }
                        }
                    } finally {
                        // Recycling in finally frees the pixels on every path, including the early
                        // return after success, so the bitmap must not be used after this block.
                        bitmap.recycle();
                    }
                }
            }
            // Reached when the format, the bitmap, the saved file or the temp copy is missing;
            // this case uses callback.error, while a null drawable uses failed.
            imageInfo.put("msg", "Output path of image.getImageInfo is empty");
            callback.error(imageInfo);
        } else {
            imageInfo.put("msg", "Bitmap is empty due to drawable == null");
            callback.failed(Status.EXCEPTION, imageInfo);
        }
    }
}
