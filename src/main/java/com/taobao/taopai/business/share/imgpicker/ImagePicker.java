/*
 * Opens the image selection page. start stores the given config statically, then stops with a
 * toast when the config has no image loader or external storage is not mounted. Otherwise it opens
 * the page with the config as a bundle under the config's own request code. getConfig hands the
 * stored config to later readers.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.app.Activity;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.util.PageUrls;

import app.media.DeviceUtils2;

public class ImagePicker {

    public static transient volatile IpChange $ipChange;

    /**
     * Shared by all callers and replaced by each start call that passes a non-null config.
     */
    private static ImageConfig config;
    public static final int IMAGE_REQUEST_CODE = 1002;
    public static final int IMAGE_CROP_CODE = 1003;

    public static ImageConfig getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/share/imgpicker/ImageConfig;", new Object[0]);
        }
        return config;
    }

    public static void start(Activity activity, ImageConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/taopai/business/share/imgpicker/ImageConfig;)V", new Object[]{activity, config});
            return;
        }
        if (config == null) {
            return;
        }

        // Stored before the checks below, so a start that ends in a toast still leaves getConfig
        // returning this config. A null config returns earlier and keeps the old one.
        ImagePicker.config = config;

        if (config.getImageLoader() == null) {
            Toast.makeText(activity, R.string.taopai_image_selector_open_camera_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!DeviceUtils2.isExternalStorageMounted()) {
            Toast.makeText(activity, R.string.taopai_image_selector_empty_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }

        ControllerHolder.getController(activity).openPageWithCode(PageUrls.imageSelectUrl, ImagePicker.config.toBundle(), ImagePicker.config.getRequestCode());

    }


}
