/*
 * Hands out the bind, image and network services. Each typed getter asks getZyService for a
 * numeric type; that method builds the matching support object, runs its lazyInit and returns it.
 * The getter then returns null unless the object implements the wanted interface. The manager
 * itself is a lazily created singleton. In every method, a non-null static $ipChange takes over
 * the call through ipc$dispatch, given the method's signature string and arguments, and its result
 * is returned instead of running the body.
 */
package com.taobao.message.zhouyi.mvvm.shell;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.mvvm.service.ZyBindServiceSupport;
import com.taobao.message.zhouyi.mvvm.service.ZyImageServiceSupport;
import com.taobao.message.zhouyi.mvvm.service.ZyNetServiceSupport;
import com.taobao.message.zhouyi.mvvm.support.bind.BindService;
import com.taobao.message.zhouyi.mvvm.support.image.ImageService;
import com.taobao.message.zhouyi.mvvm.support.net.NetService;

/**
 * Service 管理类，所有的service对象的创建，都通过这个类来统一管理
 */
public class ZyServiceManager{
    public transient static volatile IpChange $ipChange;
    
    private static final String TAG = ZyServiceManager.class.getSimpleName();
    private static ZyServiceManager instance;

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static ZyServiceManager getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ZyServiceManager)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/zhouyi/mvvm/shell/ZyServiceManager;", new Object[0]);
        }
        if(instance == null){
            instance = new ZyServiceManager();
        }
        return instance;
    }

    public BindService getBindService(final Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BindService)ipChange.ipc$dispatch("getBindService.(Landroid/content/Context;)Lcom/taobao/message/zhouyi/mvvm/support/bind/BindService;", new Object[]{this, context});
        }
        // Type 1 maps to ZyBindServiceSupport; a null context, or a result that is not a
        // BindService, gives null.
        IZyService service = getZyService(context, 1);
        if(service == null || !(service instanceof BindService)) return null;
        return (BindService)service;
    }

    public ImageService getImageService(final Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ImageService)ipChange.ipc$dispatch("getImageService.(Landroid/content/Context;)Lcom/taobao/message/zhouyi/mvvm/support/image/ImageService;", new Object[]{this, context});
        }
        IZyService service = getZyService(context, 2);
        if(service == null || !(service instanceof ImageService)) return null;
        return (ImageService)service;
    }

    public NetService getNetService(final Context context){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NetService)ipChange.ipc$dispatch("getNetService.(Landroid/content/Context;)Lcom/taobao/message/zhouyi/mvvm/support/net/NetService;", new Object[]{this, context});
        }
        IZyService service = getZyService(context, 3);
        if(service == null || !(service instanceof NetService)) return null;
        return (NetService)service;
    }

    // serviceType: 1 绑定, 2 图片, 3 网络
    private IZyService getZyService(final Context context, final int serviceType){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IZyService)ipChange.ipc$dispatch("getZyService.(Landroid/content/Context;I)Lcom/taobao/message/zhouyi/mvvm/shell/IZyService;", new Object[]{this, context, new Integer(serviceType)});
        }
        // Without a context no service is built, and every typed getter returns null.
        if(context == null) return null;
        IZyService zyService = null;
        // Creation and lazyInit run under the class lock, so concurrent requests set up one
        // service at a time. Each call builds a new object, so two calls return two distinct
        // services.
        synchronized (ZyServiceManager.class){
            // A type other than 1, 2 or 3 matches no case, so zyService stays null and lazyInit is
            // skipped.
            switch (serviceType){
                case 1:
                    zyService = new ZyBindServiceSupport();
                    break;
                case 2:
                    zyService = new ZyImageServiceSupport();
                    break;
                case 3:
                    zyService = new ZyNetServiceSupport();
                    break;
            }
            // lazyInit runs before the service is returned, so callers get an object whose
            // doLazyInit has already finished.
            if(zyService != null) zyService.lazyInit();
        }
        return zyService;
    }

}
