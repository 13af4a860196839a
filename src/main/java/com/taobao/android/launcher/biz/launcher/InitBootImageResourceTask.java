package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.application.common.ApmFacade;
import com.taobao.bootimage.BootImageDataMgr;
import com.taobao.bootimage.BootImageLifecycleCallbacks;

import java.util.HashMap;

/**
 * The boot image at the first screen: its data and fatigue come back from the cache, and its
 * lifecycle callbacks (which show it on the home page's first resume and on a return from the
 * background) are registered.
 */
public class InitBootImageResourceTask extends ConditionalTask {

    public InitBootImageResourceTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        BootImageDataMgr.getInstance().restoreFromCache();
        ApmFacade.registerActivityCallbacks(new BootImageLifecycleCallbacks(), true);
    }
}
