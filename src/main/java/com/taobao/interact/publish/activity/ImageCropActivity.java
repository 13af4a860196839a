/*
 * Loads one image and shows a cropping fragment for it. The image comes from the intent's data
 * Uri, or else from the path in a JSON image record. Loading runs in a BitmapLoadTask, and its
 * callback uses the shared publish config to pick the free or fixed-ratio cropper. A missing
 * input, a failed load or a cropper failure ends the screen with result 0 (canceled). A successful
 * result for request code 4 is passed back to the caller unchanged.
 */
package com.taobao.interact.publish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.fragment.FreeCropperFragment;
import com.taobao.interact.publish.fragment.RatioCropperFragment;
import com.taobao.interact.publish.service.AspectRatio;
import com.taobao.interact.publish.service.PublishConfig;

import tb.BitmapLoadTask;
import tb.UriHelper;
import tb.PublishEnvironment;

public class ImageCropActivity extends BaseFragmengActivity {
    /**
     * Read once in onCreate and read again later by the load callback to choose which cropper to
     * show.
     */
    private PublishConfig config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String imagePath = null;
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Black_NoTitleBar);
        this.config = PublishEnvironment.getInstance().getConfig();
        Intent intent = getIntent();
        // The record is parsed even when a Uri is present, but it only supplies the path when the
        // intent has no data Uri.
        ImageSnapshot record = JSON.parseObject(intent.getStringExtra("KEY_IMAGE"), ImageSnapshot.class);
        Uri uri = intent.getData();
        if (uri != null) {
            imagePath = UriHelper.getPath(this, uri);
        } else if (record == null) {
            // With neither a Uri nor a record there is nothing to load, so the caller gets a
            // canceled result before any task starts.
            setResult(0);
            finish();
            return;
        } else {
            imagePath = record.getPath();
        }
        new BitmapLoadTask(this) {
            @Override
            public void onPostExecute(Bitmap bitmap) {
                // Routes the task's completion into onBitmapLoaded so the null check and cropper
                // choice live in one place.
                onBitmapLoaded(bitmap);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                super.onBitmapLoaded(bitmap);
                if (bitmap == null) {
                    ImageCropActivity.this.setResult(0);
                    ImageCropActivity.this.finish();
                    return;
                }
                try {
                    // A configured non-zero aspect ratio selects the fixed-ratio cropper
                    AspectRatio aspectRatio = ImageCropActivity.this.config.getAspectRatio();
                    // Free cropping happens only when the ratio is null or both sides are zero; a
                    // 0:4 ratio, for example, still goes to the ratio cropper.
                    if (aspectRatio == null || (aspectRatio.getAspectRatioX() == 0 && aspectRatio.getAspectRatioY() == 0)) {
                        ImageCropActivity.this.addFreeCropper(bitmap);
                    } else {
                        ImageCropActivity.this.addRatioCropper(bitmap);
                    }
                } catch (IllegalStateException e) {
                    // If adding the fragment fails, the failure is logged and the screen closes as
                    // canceled instead of staying empty.
                    e.printStackTrace();
                    ImageCropActivity.this.setResult(0);
                    ImageCropActivity.this.finish();
                }
            }
        }.execute(new String[]{imagePath});
    }

    private void addFreeCropper(Bitmap bitmap) {
        FreeCropperFragment fragment = new FreeCropperFragment();
        fragment.setCropBitmap(bitmap);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Replace, under the same tag the ratio variant uses, keeps at most one cropper in the
        // content view. commitAllowingStateLoss lets the commit run from the async callback even
        // after instance state has been saved.
        t.replace(android.R.id.content, fragment, "cropper");
        t.commitAllowingStateLoss();
    }

    private void addRatioCropper(Bitmap bitmap) {
        RatioCropperFragment fragment = new RatioCropperFragment();
        fragment.setCropBitmap(bitmap);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Same transaction shape as addFreeCropper, so either cropper takes the place of whatever
        // the content view held under the cropper tag.
        t.replace(android.R.id.content, fragment, "cropper");
        t.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; any other result code is ignored.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case 4:
                // Forwards the child's result data as this activity's own OK result.
                setResult(-1, data);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the result canceled before the default back handling closes the activity.
        setResult(0);
        super.onBackPressed();
    }
}
