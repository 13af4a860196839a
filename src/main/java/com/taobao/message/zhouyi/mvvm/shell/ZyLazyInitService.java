/*
 * Gives services a run-once lazyInit. The first call runs the subclass's doLazyInit while holding
 * a lock on the instance, then sets a volatile flag, so later or racing calls return without
 * running it again.
 */
package com.taobao.message.zhouyi.mvvm.shell;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ZyLazyInitService implements IZyService{
    public transient static volatile IpChange $ipChange;
    
    private volatile boolean isInit = false;

    @Override
    public void lazyInit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("lazyInit.()V", new Object[]{this});
            return;
        }
        if (isInit) return;
        synchronized (this){
            if(isInit) return;
            //执行一些业务代码
            doLazyInit();
            isInit = true;
        }
    }

    public abstract void doLazyInit();

}
