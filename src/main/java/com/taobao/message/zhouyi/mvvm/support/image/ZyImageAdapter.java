/*
 * Adapts the image service to the data-binding library's DataBindingImageAdapter. The constructor
 * looks the service up once through ZyServiceManager with the application context, and each
 * bindImage passes its arguments straight through to that service.
 */
package com.taobao.message.zhouyi.mvvm.support.image;

import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.image.DataBindingImageAdapter;
import com.taobao.message.zhouyi.mvvm.shell.ZyServiceManager;
import com.taobao.message.zhouyi.util.AppUtil;

import java.util.HashMap;

public class ZyImageAdapter implements DataBindingImageAdapter {
    public transient static volatile IpChange $ipChange;
    
    private ImageService imageService;

    /**
     * The field is always null when the constructor starts, so the lookup always runs. It yields
     * null when the application is null or the manager's service is not an ImageService.
     */
    public ZyImageAdapter() {
        if (imageService == null) {
            imageService = ZyServiceManager.getInstance().getImageService(AppUtil.getApplication());
        }
    }

    @Override
    public void bindImage(ImageView imageView, String url, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindImage.(Landroid/widget/ImageView;Ljava/lang/String;II)V", new Object[]{this, imageView, url, new Integer(width), new Integer(height)});
            return;
        }
        // With no service the call does nothing, so images bound through this adapter stay
        // unloaded and no error is raised.
        if (imageService != null) {
            imageService.bindImage(imageView, url, width, height);
        }
    }

    @Override
    public void bindImage(ImageView imageView, String url, int width, int height, int defaultResId, HashMap<String, String> extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindImage.(Landroid/widget/ImageView;Ljava/lang/String;IIILjava/util/HashMap;)V", new Object[]{this, imageView, url, new Integer(width), new Integer(height), new Integer(defaultResId), extra});
            return;
        }
        if (imageService!= null) {
            imageService.bindImage(imageView, url, width, height, defaultResId, extra);
        }
    }
}
