package app.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.android.publisher.modules.newedit.image.crop.activity.LCCropActivity;
import com.taobao.android.publisher.modules.newedit.image.crop.model.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A request to crop a picture in the publisher's cropper (LCCropActivity): the source and output
 * files and the cropper's options, as the extras it reads; start opens it for request 1002, whose
 * result PictureCropFlow and CropPlugin read.
 */
public class CropRequest {
    public static final int REQUEST_CROP = 1002;
    private static final String PREFIX = "com.taobao.android.publisher.";

    private final Bundle extras = new Bundle();

    private CropRequest(Uri source, Uri output) {
        extras.putParcelable(PREFIX + "InputUri", source);
        extras.putParcelable(PREFIX + "OutputUri", output);
    }

    public static CropRequest of(Uri source, Uri output) {
        return new CropRequest(source, output);
    }

    /** Called before the options are added; the callers give it nothing to set up. */
    public CropRequest prepare() {
        return this;
    }

    /** The cropper starts on the source picture's own ratio. */
    public CropRequest useSourceAspect() {
        extras.putFloat(PREFIX + "AspectRatioX", 0);
        extras.putFloat(PREFIX + "AspectRatioY", 0);
        return this;
    }

    public CropRequest withOptions(Options options) {
        extras.putAll(options.getBundle());
        return this;
    }

    public Intent getIntent(Activity activity) {
        Intent intent = new Intent(activity, LCCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public static class Options {
        private final Bundle bundle = new Bundle();

        public Bundle getBundle() {
            return bundle;
        }

        public void setCompressFormat(Bitmap.CompressFormat format) {
            bundle.putString(PREFIX + "CompressionFormatName", format.name());
        }

        public void setCompressQuality(int quality) {
            bundle.putInt(PREFIX + "CompressionQuality", quality);
        }

        public void setHideControls(boolean hide) {
            bundle.putBoolean(PREFIX + "HideBottomControls", hide);
        }

        public void setShowGrid(boolean show) {
            bundle.putBoolean(PREFIX + "ShowCropGrid", show);
        }

        /** The ratio a crop was made at, for a crop opened again. */
        public void setAspectRatioIndex(int index) {
            bundle.putInt(PREFIX + "CropAspectRatioIndex", index);
        }

        /** The picture's matrix of a crop opened again. */
        public void setMatrixValues(float[] values) {
            bundle.putFloatArray(PREFIX + "Matrix", values);
        }

        public void setFreeStyleCrop(boolean enabled) {
            bundle.putBoolean(PREFIX + "FreeStyleCrop", enabled);
        }

        /** The ratios the cropper offers, and which of them it starts on. */
        public void setAspectRatioOptions(int selectedByDefault, AspectRatio... ratios) {
            bundle.putInt(PREFIX + "AspectRatioSelectedByDefault", selectedByDefault);
            bundle.putParcelableArrayList(PREFIX + "AspectRatioOptions", new ArrayList<>(Arrays.asList(ratios)));
        }
    }
}
