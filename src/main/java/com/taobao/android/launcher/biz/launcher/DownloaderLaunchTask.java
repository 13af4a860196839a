/*
 * Launch task that starts the downloader by calling init on a new TaobaoLaunchTbdownloader with
 * the application and parameter map. If the static $ipChange field holds an IpChange, run hands
 * its receiver and arguments to ipc$dispatch and returns before that.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.downloader.launch.TaobaoLaunchTbdownloader;

import java.util.HashMap;

public class DownloaderLaunchTask extends ConditionalTask {
    public DownloaderLaunchTask(String name) {
        super(name);
    }

    /**
     * Shared by all instances; volatile so an assignment from any thread is seen by the next run.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        new TaobaoLaunchTbdownloader().init(application, param);
    }

    public static Object ipc$super(DownloaderLaunchTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/be"));
    }
}
