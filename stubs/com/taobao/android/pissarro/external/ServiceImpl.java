// Stand-in for the image picker SDK's service (com.taobao.android.pissarro.external.ServiceImpl): it opens the picker's own screens (the album, the camera, the choice sheet, the editor) with the request's settings, and hands the callback what they tell on the app-local bus (ImagePickerUtils' result and cancel broadcasts).
package com.taobao.android.pissarro.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.ImageChoiceActivity;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.ImageGalleryActivity;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.camera.CameraActivity;
import com.taobao.android.pissarro.util.ImagePickerUtils;

import java.util.List;

public class ServiceImpl implements PissarroService {
    private final Context context;

    public ServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void openCamera(Config config, Callback callback) {
        open(config, callback, new Intent(context, CameraActivity.class));
    }

    @Override
    public void openAlbum(Config config, Callback callback) {
        open(config, callback, new Intent(context, ImageGalleryActivity.class));
    }

    @Override
    public void openCameraOrAlbum(Config config, Callback callback) {
        open(config, callback, new Intent(context, ImageChoiceActivity.class));
    }

    @Override
    public void editPicture(Config config, String path, Callback callback) {
        Intent intent = new Intent(context, ImageMultipleEditActivity.class);
        intent.putExtra("IMAGE_PATH", path);
        open(config, callback, intent);
    }

    @Override
    public void onDestory() {
    }

    /** The choice sheet's camera (ImageChoiceActivity): opens the picker's camera. */
    public static void a(Context context) {
        start(context, new Intent(context, CameraActivity.class));
    }

    /** The choice sheet's album (ImageChoiceActivity): opens the picker's album. */
    public static void b(Context context) {
        start(context, new Intent(context, ImageGalleryActivity.class));
    }

    private void open(Config config, final Callback callback, Intent intent) {
        PissarroSettings.getInstance().setConfig(config);
        if (callback != null) {
            final LocalBroadcastManager bus = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter(ImagePickerUtils.ACTION_RESULT);
            filter.addAction(ImagePickerUtils.ACTION_CANCEL);
            bus.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent received) {
                    bus.unregisterReceiver(this);
                    if (ImagePickerUtils.ACTION_RESULT.equals(received.getAction())) {
                        List<Image> images = JSON.parseArray(received.getStringExtra(ImagePickerUtils.EXTRA_IMAGES), Image.class);
                        callback.onComplete(images);
                    } else {
                        callback.onCancel();
                    }
                }
            }, filter);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
