/*
 * Entry point of the image picker. launch stores the given config in a static field and checks
 * that it has an image loader and that external storage is mounted, showing a short toast and
 * stopping if either check fails. Otherwise it opens the selection page for a result. getConfig
 * returns whatever launch stored last, so it is null until a launch with a non-null config.
 */
package com.taobao.taopai.business.share.imgpicker;

import android.app.Activity;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.TPControllerManager;

import app.core.StorageUtils;

/**
 * 图片选择器入口。
 */
public class ImageSelector {

    public static transient volatile IpChange $ipChange;

    //本地相册请求码
    public static final int IMAGE_REQUEST_CODE = 1002;

    //图片裁剪请求码
    public static final int IMAGE_CROP_CODE = 1003;

    //相册选择配置
    private static ImageConfig config;

    public static ImageConfig getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/share/imgpicker/ImageConfig;", new Object[0]);
        }

        return config;
    }

    /**
     * 保存配置并启动相册页面。
     */
    public static void launch(Activity activity, ImageConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/taopai/business/share/imgpicker/ImageConfig;)V", new Object[]{activity, config});
            return;
        }

        // A null config returns before the stored config is touched.
        if (config == null) {
            return;
        }
        // Stored before the checks, so even a launch that then fails replaces the config.
        ImageSelector.config = config;
        //缺少相机配置，无法打开相机。
        if (config.getImageLoader() == null) {
            Toast.makeText(activity, R.string.taopai_image_selector_open_camera_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        //检查外部存储空间
        if (!StorageUtils.isExternalStorageMounted()) {
            Toast.makeText(activity, R.string.taopai_image_selector_empty_sdcard, Toast.LENGTH_SHORT).show();
            return;
        }
        // The result comes back under the config's own request code, not IMAGE_REQUEST_CODE.
        TPControllerManager.getInstance(activity).navigateForResult("http://h5.m.shop.example/taopai/image_select.html", null, ImageSelector.config.getRequestCode());
    }

}
