/*
 * Applies JSON image data to an ImageView. When src is empty, the name in localSrc before its
 * first dot is looked up first as a drawable and then as a mipmap resource; if neither exists,
 * localSrc is loaded as a bitmap from under assets/. A selecter array, if present, is then turned
 * into a StateListDrawable that replaces any image set before.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ImageViewUpdater extends BaseViewUpdater {
  @Override
  public void update(View view, JSONObject data) {
    if (view instanceof ImageView && data != null) {
      String src = MapUtils.getString(data, "src", "");
      if (TextUtils.isEmpty(src)) {
        String localSrc = MapUtils.getString(data, "localSrc", "");
        // For example, "icon.png" gives the resource name "icon", while the full name is kept for
        // the assets path.
        String[] ss = localSrc.split("\\.");
        int resId = DensityUtils5.getResourceId(view.getContext(), "@drawable/" + ss[0]);
        if(resId == 0) {
          resId = DensityUtils5.getResourceId(view.getContext(), "@mipmap/" + ss[0]);
        }
        if(resId > 0) {
          ((ImageView)view).setImageResource(resId);
        }
        else {
          Bitmap bitmap = DensityUtils5.loadBitmap(view.getContext(), "assets/" + localSrc);
          if(bitmap != null) {
            ((ImageView)view).setImageBitmap(bitmap);
          }
        }
      }
      JSONArray selecter = data.getJSONArray("selecter");
      if (view instanceof ImageView && selecter != null) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the array order sets
        // priority.
        for(Object item : selecter) {
          if(item instanceof JSONObject) {
            JSONObject object = (JSONObject) item;
            // One slot per key except localSrc: {state_enabled:"true", state_selected:"false",
            // localSrc:"a.png"} gives [state_enabled, -state_selected].
            int[] states = new int[object.size() - (object.containsKey("localSrc") ? 1 : 0)];
            String value = MapUtils.getString(object, "state_enabled", "");
            int index = 0;
            if(!TextUtils.isEmpty(value)) {
              if(value.equals("true")) {
                states[index] = android.R.attr.state_enabled;
              }
              else {
                // A negative attribute id tells StateListDrawable that the state must be off.
                states[index] = -android.R.attr.state_enabled;
              }
              index++;
            }
            value = MapUtils.getString(object, "state_selected", "");
            if(!TextUtils.isEmpty(value)) {
              if(value.equals("true")) {
                states[index] = android.R.attr.state_selected;
              }
              else {
                states[index] = -android.R.attr.state_selected;
              }
            }
            String localSrc = MapUtils.getString(object, "localSrc", "");
            String[] ss = localSrc.split("\\.");
            int resId = DensityUtils5.getResourceId(view.getContext(), "@drawable/" + ss[0]);
            if(resId == 0) {
              resId = DensityUtils5.getResourceId(view.getContext(), "@mipmap/" + ss[0]);
            }
            // Items whose image isn't a drawable or mipmap resource are skipped; there is no
            // assets fallback here.
            Drawable dr = resId != 0 ? view.getResources().getDrawable(resId) : null;
            if (dr != null) {
              drawable.addState(states, dr);
            }
          }
        }
        ((ImageView)view).setImageDrawable(drawable);
      }
    }
  }
}
