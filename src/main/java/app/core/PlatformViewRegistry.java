/*
 * Maps type strings to PlatformView subclasses and builds instances of them by reflection. The
 * static block registers five built-in types when the class is first used, and registerType can
 * add or replace entries at any time in the concurrent map. createView looks up the class, calls
 * its no-argument constructor, sets ref and type, and calls initView.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformViewRegistry {
    public static transient volatile IpChange $ipChange;
    public static <T extends PlatformView> void registerType(String type, Class<T> clazz) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Class;)V", new Object[]{type,clazz});
        }else {
            // Registering a type that already exists replaces its class. A null type or class
            // throws from ConcurrentHashMap.
            viewTypes.put(type, clazz);
        }
    }

    /**
     * Has no body of its own, but calling it triggers class initialization, which runs the static
     * block that registers the built-in types.
     */
    public static void initialize() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("a.()V", new Object[]{});
        }
    }

    public static PlatformView createView(RenderView renderView, String ref, String type, Map<String, String> props, Map<String, String> styles, List<String> events) {
            PlatformView component = null;

            try {
                // An unknown type yields null here. The call on it below then throws a
                // NullPointerException, which the catch turns into a null result.
                Class<PlatformView> clazz = (Class<PlatformView>) viewTypes.get(type);
                Constructor constructor = clazz.getDeclaredConstructor();
                // Allows a private no-argument constructor. A class without one fails with
                // NoSuchMethodException, which also gives null.
                constructor.setAccessible(true);
                component = (PlatformView) constructor.newInstance();
                component.setRef(ref);
                component.setType(type);
                component.initView(renderView, props, styles, events);
            } catch (Exception e) {
                WXLogUtils.e("PlatformView createView" + type, e);
                return null;
            }

            return component;
    }
    /**
     * Declared before the static block, so the map exists when that block calls registerType.
     * Moving the block above this line would leave the map null there.
     */
    private static final Map<String, Class<?>> viewTypes = new ConcurrentHashMap<String, Class<?>>();

    static {
        registerType("input", EditTextEmbed.class);
        registerType("web",WebComponent.class);
        registerType("video",VideoComponent.class);
        registerType("videoplus",VideoComponentAdapter.class);
        registerType("tvideo",VideoTextureComponent.class);
    }
}
