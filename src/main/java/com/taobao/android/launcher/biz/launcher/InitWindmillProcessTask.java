package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.ali.adapt.impl.image.ImageLoadAdaptServiceImpl;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.windmill.WMLServiceManager;
import com.taobao.windmill.service.ImageService;
import com.taobao.windmill.service.WMLImageService;

import java.util.HashMap;

/**
 * The launch job that starts the mini-app engine (Windmill) in this process: it registers the
 * app's image loader as the engine's image service, under both names its image bridges look it
 * up by.
 */
public class InitWindmillProcessTask extends ConditionalTask {

    public InitWindmillProcessTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        ImageLoadAdaptServiceImpl images = new ImageLoadAdaptServiceImpl();
        WMLServiceManager.registerService(WMLImageService.class, images);
        WMLServiceManager.registerService(ImageService.class, images);
    }
}
