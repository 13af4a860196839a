// uikit's picture viewer dialog (com.taobao.uikit.extend.component.dialog.ImageViewerDialog, in no file): the pictures given (files on the device or addresses), side by side in a full-screen dialog, each loaded through Phenix.
package com.taobao.uikit.extend.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.phenix.intf.Phenix;

public class ImageViewerDialog extends Dialog {

    private final LinearLayout mImages;

    public ImageViewerDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mImages = new LinearLayout(context);
        scroll.addView(mImages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(scroll);
    }

    public void setImageUrls(String[] urls) {
        mImages.removeAllViews();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImages.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            Phenix.instance().load(url).into(image);
        }
    }

}
