package com.taobao.homeai.browser.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.taobao.homeai.R;

import app.core.EventHandler;
import tb.ImageSuccessEvent;

/**
 * Saves a pager image (a long click on it) to the gallery: the image is loaded by its url and
 * put into the media store; the view's screen then says whether it was saved.
 */
public class ImageSaveHelper {
    private static final ImageSaveHelper INSTANCE = new ImageSaveHelper();

    public static ImageSaveHelper getInstance() {
        return INSTANCE;
    }

    public void saveImage(final String url, final Context context, final View view) {
        com.taobao.phenix.intf.b.g().a(url).succListener(new EventHandler<ImageSuccessEvent>() {
            @Override
            public boolean onHappen(ImageSuccessEvent event) {
                BitmapDrawable drawable = event.getDrawable();
                String saved = drawable == null || drawable.getBitmap() == null ? null
                        : MediaStore.Images.Media.insertImage(context.getContentResolver(), drawable.getBitmap(), url, null);
                Toast.makeText(view.getContext(), saved != null ? R.string.browser_image_saved : R.string.browser_image_save_failed, Toast.LENGTH_SHORT).show();
                return true;
            }
        }).failListener(new EventHandler<Object>() {
            @Override
            public boolean onHappen(Object event) {
                Toast.makeText(view.getContext(), R.string.browser_image_save_failed, Toast.LENGTH_SHORT).show();
                return true;
            }
        }).fetch();
    }
}
