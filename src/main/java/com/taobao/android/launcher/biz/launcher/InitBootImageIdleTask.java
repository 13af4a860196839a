package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.bootimage.BootImageDataMgr;

import java.util.HashMap;

/**
 * Once the boot has finished, fetches the boot images on offer and their resources
 * (BootImageDataMgr.startUpdate, in the background).
 */
public class InitBootImageIdleTask extends ConditionalTask {

    public InitBootImageIdleTask(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        BootImageDataMgr.getInstance().startUpdate();
    }
}
