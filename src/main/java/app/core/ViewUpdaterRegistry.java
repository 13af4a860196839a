/*
 * Maps a type name and a view class to a model class and an updater class. It updates a view by
 * finding the updater registered for the view's class or its nearest superclass. The constructor
 * registers text for TextView and image for ImageView. Each update creates a fresh updater by
 * reflection, so an updater instance is never reused.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ViewUpdaterRegistry {
  private Map<String, Class<? extends View>> viewTypes = new HashMap();
  private Map<Class<? extends View>, Class<? extends Object>> modelTypes = new HashMap();
  private Map<Class<? extends View>, Class<? extends ViewUpdater>> updaterTypes = new HashMap<>();

  public ViewUpdaterRegistry() {
    super();

    registerDefaults();
  }

  public void registerDefaults() {
    register("text", TextView.class, TextModel2.class, TextViewUpdater.class);
    register("image", ImageView.class, ImageModel2.class, ImageViewUpdater.class);
  }

  /**
   * Later registrations for the same type or view class overwrite earlier ones.
   */
  public void register(String type, Class<? extends View> ViewTypeClass, Class<? extends Object> modelTypeClass, Class<? extends ViewUpdater> UpdaterTypeClass) {
    viewTypes.put(type, ViewTypeClass);
    modelTypes.put(ViewTypeClass, modelTypeClass);
    updaterTypes.put(ViewTypeClass, UpdaterTypeClass);
  }

  public void update(View view, JSONObject data) {
    // Lookup walks up from the runtime class to the nearest registered view class.
    // Any resulting exception is only printed.
    Class<?> viewType = view.getClass();
    Class<? extends ViewUpdater> updaterType = updaterTypes.get(viewType);
    // For example, an EditText has no entry, so the loop climbs to TextView and picks
    // TextViewUpdater.
    while (updaterType == null && viewType.getSuperclass() != null) {
      viewType = viewType.getSuperclass();
      updaterType = updaterTypes.get(viewType);
    }
    try {
      // Updater classes need a public no-argument constructor.
      ViewUpdater updater = updaterType.getConstructor().newInstance();
      updater.update(view, data);
    }catch (Exception e) {
      e.printStackTrace();
    }


  }
}
