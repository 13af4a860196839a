/*
 * Kills the app shortly after a forced update is published. When the controller reports a forced
 * update, a task is posted to the main thread's looper with a 1000 ms delay. That task passes the
 * controller's context to ProcessUtils3.killChildProcesses and then kills the current process.
 * Non-forced updates leave everything untouched.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.apk.BasePublishController;
import com.taobao.update.framework.Processor;

public class ForceUpdateProcessor implements Processor<BasePublishController> {

    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.update.framework.Processor
    public void execute(final BasePublishController basePublishController) {
        IpChange ipChange = $ipChange;
        // The local logic runs only while $ipChange is unset; otherwise the call and the
        // controller are forwarded to ipc$dispatch under a method descriptor string.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (basePublishController.isForceUpdate()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override // java.lang.Runnable
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // Child processes come first because killProcess on this process's own
                            // pid ends it, so nothing after that call can run.
                            ProcessUtils3.killChildProcesses(basePublishController.context);
                            int myPid = Process.myPid();
                            String str = "atlas killprocess:" + myPid;
                            Process.killProcess(myPid);
                            return;
                        }
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }, 1000);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("execute.(Lcom/taobao/update/apk/a;)V", new Object[]{this, basePublishController});
    }
}
