/*
 * Static entry point that forwards each view and its data to one shared registry holding the
 * default mappings.
 */
package app.core;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public class ViewBinder2 {
  private static ViewUpdaterRegistry registry = new ViewUpdaterRegistry();

  public static void update(View view, JSONObject data) {
    registry.update(view, data);
  }
}
