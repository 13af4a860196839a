/*
 * Forwards image-load requests from the native Flutter engine to an external image provider and
 * reports the decoded result back through a native callback. request turns JSON header and option
 * strings into maps, passes them to the provider with a per-task BridgeResponse, and stores the
 * returned handle by task id. The provider completes a task through BridgeResponse.finish, which
 * reaches the static finish; cancel and finish both remove the entry.
 */
package io.flutter.plugin.external_adapter_image;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Keep;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter that bridges between a Flutter JNI call and an external adapter image provider.
 * 一个中间对象，用于传递从Flutter JNI的请求给外部适配库
 */
@Keep
public class ExternalAdapterImageBridge {
    /**
     * Holds in-flight tasks so cancel can reach the provider's request handle; entries leave on
     * cancel or finish.
     */
    private static Map<String, ImageTask> allTasks = new ConcurrentHashMap<>();

    /**
     * 发送请求到外部的适配库获取相应的图片数据
     **/
    public static boolean request(
            String taskId,
            String url,
            int targetWidth,
            int targetHeight,
            String headers,
            String options
    ) {
        final ExternalAdapterImageProvider provider = FlutterJNI.getExternalAdapterImageProvider();
        // Returns false only when no provider is registered; every other path, including a JSON
        // parse failure, returns true.
        if (provider == null) return false;

        Map<String, String> headerMap = new HashMap<>();
        Map<String, String> optionMap = new HashMap<>();

        // Any parse exception is printed and swallowed; keys read before it stay in the maps, e.g.
        // valid headers with malformed options still send the headers.
        try {
            // Deserialize the JSON string into Map.
            JSONObject headerJson = new JSONObject(headers);
            JSONArray headerArr = headerJson.names();
            String key;
            if (headerArr != null) {
                for (int i = 0; i < headerArr.length(); ++i) {
                    key = headerArr.getString(i);
                    headerMap.put(key, headerJson.getString(key));
                }
            }

            JSONObject optionJson = new JSONObject(options);
            JSONArray optionArr = optionJson.names();
            if (optionArr != null) {
                for (int i = 0; i < optionArr.length(); ++i) {
                    key = optionArr.getString(i);
                    optionMap.put(key, optionJson.getString(key));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final BridgeResponse response = new BridgeResponse(taskId);
        final ExternalAdapterImageProvider.Request request =
                provider.request(url, targetWidth, targetHeight, headerMap, optionMap, response);
        // The provider may finish synchronously inside request; that finish's remove runs before
        // this put, so finished is rechecked here to drop the stale entry.
        allTasks.put(taskId, new ImageTask(request, response));
        if (response.finished) {
            allTasks.remove(taskId);
        }
        return true;
    }

    /**
     * 取消对应的请求
     * **/
    public static void cancel(String taskId) {
        // Removing first means a later finish for this id finds no entry, and a cancel after
        // finish finds nothing and cancels nothing.
        ImageTask task = allTasks.remove(taskId);
        if (task != null && task.request != null) {
            task.request.cancel();
        }
    }

    /**
     * 通知C++层图片加载完成
     * **/
    public static void finish(String taskId, ExternalAdapterImageProvider.Image image) {
        boolean isPremultiplied = false;
        // Bitmap.isPremultiplied exists only from API 17, so older devices and null images report
        // false.
        if (image != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Bitmap mainBitmap = image.getBitmap();
            if (mainBitmap != null) {
                isPremultiplied = mainBitmap.isPremultiplied();
            }
        }
        // A null image is reported as zero bitmaps, one frame, zero duration and not animated.
        notifyExternalImageFinish(
                taskId,
                image,
                image != null ? image.getBitmaps() : null,
                image != null ? image.getBitmapCount() : 0,
                image != null ? image.getFrameCount() : 1,
                image != null ? image.getDuration() : 0.0,
                image != null ? image.isSingleBitmapAnimated() : false,
                isPremultiplied
        );
        allTasks.remove(taskId);
    }

    private static native void notifyExternalImageFinish(String taskId, ExternalAdapterImageProvider.Image image,
            Bitmap[] bitmaps, int bitmapCount, int frameCount, double duration, boolean singleBitmapAnimated,
            boolean premultiplied);


    private static class ImageTask {
        final ExternalAdapterImageProvider.Request request;
        final BridgeResponse response;

        ImageTask(ExternalAdapterImageProvider.Request request, BridgeResponse response) {
            this.request = request;
            this.response = response;
        }
    }

    private static class BridgeResponse implements ExternalAdapterImageProvider.Response {
        final String taskId;
        /**
         * Volatile and set before the static finish runs, so request's check after put sees
         * completion even when the provider finishes on another thread.
         */
        volatile boolean finished;

        BridgeResponse(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void finish(ExternalAdapterImageProvider.Image image) {
            finished = true;
            ExternalAdapterImageBridge.finish(taskId, image);
        }
    }
}
