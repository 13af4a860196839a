/*
 * Decodes a guide image file on a pool thread and, on success, posts a ShowBitmapTask so the main
 * thread can display it. Display sets the bitmap, keeps the view invisible and restarts the hide
 * timer. showImageView later makes the view visible and positions it using its laid-out width and
 * height.
 */
package com.taobao.taopai.stage.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.taobao.tao.log.TLog;

import java.io.File;

public class ImageLoadTask implements Runnable {
    private final GuideContentBean content;
    private final GuideShowView guideView;

    public ImageLoadTask(GuideShowView controller,GuideContentBean c){
        this.guideView = controller;
        this.content = c;
    }

    @Override
    public void run() {
        try {
            // Same path that isFileExists checked; a null bitmap from an undecodable file means
            // nothing is shown.
            Bitmap bitmap = BitmapFactory.decodeFile(guideView.basePath + File.separator + content.imagePath);
            if (bitmap != null) {
                guideView.handler.post(new ShowBitmapTask(ImageLoadTask.this, bitmap, content));
            }
        } catch (Exception e) {
            TLog.loge("GuideShow", "show image error");
        }
    }

    void displayBitmap(Bitmap bitmap, GuideContentBean content) {
        // The view may have been removed by removeViews while decoding.
        if (guideView.imageView == null) {
            return;
        }
        if (guideView.textView != null) {
            guideView.textView.setVisibility(View.GONE);
        }
        guideView.imageView.setImageBitmap(bitmap);
        // INVISIBLE still lets the view be laid out with the new bitmap while keeping it hidden
        // until it is positioned.
        guideView.imageView.setVisibility(View.INVISIBLE);
        guideView.imageView.post(new GuideContentTask(this, content));
        // Both hide timers are cancelled so a pending text hide cannot cut the image short, then
        // hideImageTask restarts for stayTime.
        guideView.handler.removeCallbacks(guideView.hideImageTask);
        guideView.handler.removeCallbacks(guideView.hideTextTask);
        guideView.handler.postDelayed(guideView.hideImageTask, content.stayTime);
    }

    void showImageView(GuideContentBean content) {
        guideView.imageView.setVisibility(View.VISIBLE);
        guideView.positionView(guideView.imageView, guideView.imageView.getWidth(), guideView.imageView.getHeight(), content);
    }

}
