/*
 * Maps seven fixed string keys to component and layer classes in three ways. getClassByName
 * answers a single key with a switch. register binds every key to its class in the shared
 * ClassPool singleton. preload asks ClassPool to preload each key, using the application from Env.
 * The same seven keys appear in all three methods, so adding or renaming one means editing each
 * method to keep them consistent. Every method defers to $ipChange when it is set.
 */
package com.taobao.message.container.ui.adapter.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.container.ui.component.background.BackgroundComponent;
import com.taobao.message.container.ui.component.dynamic.DynamicComponent;
import com.taobao.message.container.ui.component.header.HeaderComponent;
import com.taobao.message.container.ui.component.weex.WeexComponent;
import com.taobao.message.container.ui.layer.CommonLayer;
import com.taobao.message.container.ui.layer.FixedLayer;
import com.taobao.message.container.ui.layer.WeexLayer;
import com.taobao.message.kit.util.Env;

/**
 * class for precompile
 */
public class MDCUIAdapterExportCService extends ExportComponentService {
    /**
     * When non-null, each method here forwards its call to this hook instead of using the mappings
     * below.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Class<? extends IComponentized> getClassByName(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, key});
        }
        // A switch on a String throws NullPointerException for a null key, so callers must not
        // pass null.
        switch (key) {
            case "component.key.base.weex":
                return WeexComponent.class;
            case "component.key.base.dynamic":
                return DynamicComponent.class;
            case "component.key.base.naviBar":
                return HeaderComponent.class;
            case "component.key.base.bg":
                return BackgroundComponent.class;
            case "layer.key.base.weex":
                return WeexLayer.class;
            case "layer.key.base.fix":
                return FixedLayer.class;
            case "layer.key.base.common":
                return CommonLayer.class;
            // Any unlisted key, for example "layer.key.base.other", yields null, and the caller
            // must handle a missing class.
            default:
                return null;
        }
    }

    /**
     * Hands ClassPool only the key strings. These are the same seven that register binds, in the
     * same order, each with the current application.
     */
    public static void preload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preload.()V", new Object[0]);
        } else {
            ClassPool.instance().preload(Env.getApplication(),"component.key.base.weex");
            ClassPool.instance().preload(Env.getApplication(),"component.key.base.dynamic");
            ClassPool.instance().preload(Env.getApplication(),"component.key.base.naviBar");
            ClassPool.instance().preload(Env.getApplication(),"component.key.base.bg");
            ClassPool.instance().preload(Env.getApplication(), "layer.key.base.weex");
            ClassPool.instance().preload(Env.getApplication(), "layer.key.base.fix");
            ClassPool.instance().preload(Env.getApplication(), "layer.key.base.common");
        }
    }

    /**
     * Each pair here matches a case in getClassByName: four component keys and three layer keys.
     */
    public static void register() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("register.()V", new Object[0]);
        } else {
            ClassPool.instance().put("component.key.base.weex",WeexComponent.class);
            ClassPool.instance().put("component.key.base.dynamic",DynamicComponent.class);
            ClassPool.instance().put("component.key.base.naviBar",HeaderComponent.class);
            ClassPool.instance().put("component.key.base.bg",BackgroundComponent.class);
            ClassPool.instance().put("layer.key.base.weex",WeexLayer.class);
            ClassPool.instance().put("layer.key.base.fix",FixedLayer.class);
            ClassPool.instance().put("layer.key.base.common",CommonLayer.class);
        }
    }
}
