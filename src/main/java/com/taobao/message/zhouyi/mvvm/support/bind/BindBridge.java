/*
 * Sets up the data-binding library once per process. The first ensureInit hands MVVM the
 * application and a ZyImageAdapter, which routes binding image loads to the image service; later
 * calls see isInit and return.
 */
package com.taobao.message.zhouyi.mvvm.support.bind;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.MVVM;
import com.taobao.message.zhouyi.mvvm.support.image.ZyImageAdapter;
import com.taobao.message.zhouyi.util.AppUtil;

public class BindBridge{
    public transient static volatile IpChange $ipChange;
    
    private static boolean isInit = false;
    public static synchronized void ensureInit(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ensureInit.()V", new Object[0]);
            return;
        }
        if(isInit) return;
        isInit = true;
        MVVM.setApplication(AppUtil.getApplication());
        MVVM.instance().setImageAdapter(new ZyImageAdapter());
    }
}
