// Stand-in for the UI kit's image save feature (com.taobao.uikit.feature.features.ImageSaveFeature): saves the picture an image view shows into the device's pictures (its private saveImageView is called by reflection)
package com.taobao.uikit.feature.features;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

public class ImageSaveFeature extends AbsFeature<ImageView> {

    private void saveImageView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            throw new IllegalStateException("no picture to save");
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (MediaStore.Images.Media.insertImage(imageView.getContext().getContentResolver(), bitmap, "image", null) == null) {
            throw new IllegalStateException("the picture was not saved");
        }
    }
}
