/*
 * Lets the user crop the editor's current image. A click builds a crop request from the image path
 * and starts the crop screen. When a crop already exists, the request restores its aspect-ratio
 * index and transform matrix. The returned result is parsed into a new Crop stored on the editor,
 * the image's width and height are set to the crop rectangle's size, and that size is published
 * under EVENT_IMAGE_RESIZE. The analytics tracker is handed to AnalyticsBridge on each click and
 * cleared on destroy.
 */
package com.taobao.android.publisher.modules.newedit.image.plugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Size;

import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.publisher.plugin.annotation.IPlugin;

import java.io.File;
import java.lang.ref.WeakReference;

import app.media.AnalyticsBridge;
import app.media.CropRequest;

/**
 * 截图插件
 */

@IPlugin("IHCropPlugin")
public class CropPlugin extends ToolPlugin {

    /**
     * Key of the data channel that receives the new image Size after each accepted crop.
     */
    public static final String EVENT_IMAGE_RESIZE = "event_image_resize";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onClick() {
        bindViews();

        Image image = getEditor().getImage();
        String path = image.path;
        // Without a path there is nothing to crop, so the click does nothing.
        if (path == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putInt("width", image.width);
        bundle.putInt("height", image.height);

        final Uri sourceUri = this.loadDrawable(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
        launchCrop(sourceUri);
    }

    // true when the path is a remote http(s) address rather than a local file
    private boolean loadDrawable(String path) {
        String url = path.trim();
        return url.startsWith("http") || url.startsWith("https");
    }

    private void bindViews() {
        // The tracker is held weakly by the bridge and is cleared again in onDestroy.
        AnalyticsBridge.setTracker(new WeakReference<>(getTracker()));
    }

    private void launchCrop(@NonNull Uri sourceUri) {
        // The output always goes to the same file in the activity's cache directory, so each crop
        // overwrites the previous output.
        CropRequest cropRequest = CropRequest.of(sourceUri, Uri.fromFile(new File(activity.getCacheDir(), "LCCropImage.png")));
        applyCropOptions(cropRequest).start((Activity) activity);
    }

    private CropRequest applyCropOptions(@NonNull CropRequest cropRequest) {
        CropRequest.Options options = new CropRequest.Options();

        // Output is PNG with the quality setting at 100; controls are shown and the grid is
        // hidden.
        options.setCompressFormat(Bitmap.CompressFormat.PNG);
        options.setCompressQuality(100);
        options.setHideControls(false);
        options.setShowGrid(false);

        // An earlier crop restores its aspect-ratio index and, if present, its matrix, so the crop
        // screen reopens where the user left off; with no earlier crop the request keeps the
        // source image's aspect.
        Crop crop = getEditor().getCrop();
        if (crop != null) {
            final float width = crop.rect.width();
            final float height = crop.rect.height();

            options.setAspectRatioIndex(crop.aspectRadioIndex);

            if (crop.transform != null) {
                options.setMatrixValues(crop.transform.matrixValues);
            }
        } else {
            cropRequest.useSourceAspect();
        }
        return cropRequest.withOptions(options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 1002 that came back RESULT_OK are applied; any other
        // result leaves the editor's crop and image size unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            handleCropResult(data);
        }
    }

    private void handleCropResult(@NonNull Intent data) {
        if (data != null) {

            // Missing extras fall back to neutral defaults: scale 1, rotation 0, offsets 0, ratio
            // index 0, sample size 1.
            float[] matrixValues = data.getFloatArrayExtra("com.taobao.android.publisher.Matrix");
            float scale = data.getFloatExtra("com.taobao.android.publisher.Scale", 1f);
            float rotate = data.getFloatExtra("com.taobao.android.publisher.Rotate", 0f);
            float cropAspectRatio = data.getFloatExtra("com.taobao.android.publisher.CropAspectRatio", 0f);
            String rectInfo = data.getStringExtra("com.taobao.android.publisher.CropRectInfo");
            int offsetX = data.getIntExtra("com.taobao.android.publisher.OffsetX", 0);
            int offsetY = data.getIntExtra("com.taobao.android.publisher.OffsetY", 0);
            int selectIndex = data.getIntExtra("com.taobao.android.publisher.CropAspectRatioIndex", 0);
            Uri uri = data.getParcelableExtra("com.taobao.android.publisher.InputUri");
            int sampleSize = data.getIntExtra("com.taobao.android.publisher.CropSampleSize", 1);

            Crop crop = new com.taobao.android.publisher.sdk.editor.data.Crop();
            // A fresh Crop replaces any previous one; its type label is fixed at "0:0" while the
            // chosen ratio is kept only as an index.
            crop.aspectRadioType = "0:0";
            crop.aspectRadioIndex = selectIndex;
            crop.transform.rotate = rotate;
            crop.transform.scale = scale;
            crop.transform.matrixValues = matrixValues;
            crop.transform.offsetX = offsetX;
            crop.transform.offsetY = offsetY;
            crop.transform.sampleSize = sampleSize;

            // rect info is "left,top,right,bottom"
            crop.rect = new Rect();
            String[] rect = rectInfo.split(",");
            // Each part is parsed as a float and truncated to int, e.g. "10.7,20,110.2,220" gives
            // left 10, top 20, right 110, bottom 220, a 100x200 rect; fewer than four parts leave
            // an empty 0x0 rect.
            if (rect != null && rect.length >= 4) {
                crop.rect.left = (int) Float.parseFloat(rect[0]);
                crop.rect.top = (int) Float.parseFloat(rect[1]);
                crop.rect.right = (int) Float.parseFloat(rect[2]);
                crop.rect.bottom = (int) Float.parseFloat(rect[3]);
            }

            getEditor().setCrop(crop);

            // The image takes the crop rectangle's size and listeners receive the same size as a
            // Size, so a short rect string yields 0x0.
            getEditor().getImage().width = crop.rect.width();
            getEditor().getImage().height = crop.rect.height();
            getData(EVENT_IMAGE_RESIZE).setValue(new Size(crop.rect.width(), crop.rect.height()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the tracker that bindViews set on the bridge.
        AnalyticsBridge.clearTracker();
    }



}
