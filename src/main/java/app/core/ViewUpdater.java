/*
 * Abstract contract for applying fastjson object data to a view of type V.
 */
package app.core;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

public abstract class ViewUpdater<V extends View> {
  public abstract void update (V view, JSONObject data);
}
