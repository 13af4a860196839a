/*
 * Copies text, horizontal alignment and font size from JSON data into a TextView. Missing keys
 * fall back to empty text, centering and size 18.
 */
package app.core;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TextViewUpdater extends BaseViewUpdater {
  @Override
  public void update(View view, JSONObject data) {
    if(view instanceof TextView && data != null) {
      String text = MapUtils.getString(data, "text", "");
      ((TextView) view).setText(text);
      Map style = MapUtils.getMap(data, "style", new HashMap<>());
      int     iValue;
      // Only lowercase left and right match; the default Center and any other value fall through
      // to horizontal centering.
      switch (MapUtils.getString(style, "vAlign", "Center")) {
        case "left":
          ((TextView) view).setGravity(Gravity.LEFT);
          break;
        case "right":
          ((TextView) view).setGravity(Gravity.RIGHT);
          break;
        default:
          ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
          break;
      }

      // TextView.setTextSize takes scaled pixels (sp).
      iValue = MapUtils.getInteger(style, "fontSize", 18);
      ((TextView) view).setTextSize(iValue);
    }
  }
}
