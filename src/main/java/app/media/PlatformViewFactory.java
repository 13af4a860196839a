/*
 * Maps type names to PlatformView classes and builds instances by reflection. The static block
 * registers the built-in names when the class loads, so calling the empty init only forces that
 * load.
 */
package app.media;

import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformViewFactory {

  private static final Map<String, Class<?>> registry = new ConcurrentHashMap<>();

  static {
    register("input", EditTextComponent.class);
    register("web", WebComponent.class);
    register("video", VideoComponent.class);
    register("videoplus", VideoComponentFactory.class);
    register("tvideo", VideoTextureComponent.class);
  }

  // The built-in types are registered when the class is initialized.
  public static void init() {
  }

  /**
   * A second registration under the same name replaces the first, built-ins included.
   */
  public static <T extends PlatformView> void register(String name, Class<T> v) {
    registry.put(name, v);
  }

  /**
   * Builds the instance with the class's no-argument constructor, made accessible even if it is
   * not public, and sets id and type before onCreate. An unregistered type, a missing constructor
   * or an exception in onCreate is logged and yields null.
   */
  public static PlatformView create(RenderView renderView, String viewId, String viewType, Map<String, String> attrs, Map<String, String> styles, List<String> events) {
    Class<?> clazz = registry.get(viewType);
    try {
      Constructor<?> constructor = clazz.getDeclaredConstructor();
      constructor.setAccessible(true);
      PlatformView instance = (PlatformView) constructor.newInstance();
      instance.setViewId(viewId);
      instance.setViewType(viewType);
      instance.onCreate(renderView, attrs, styles, events);
      return instance;
    } catch (Exception e) {
      WXLogUtils.e("PlatformView createView" + viewType, e);
      return null;
    }
  }
}
