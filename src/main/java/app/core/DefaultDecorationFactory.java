/*
 * Built-in factory that claims the "default" and "vlog_label" types, but only default models get a
 * view.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.ugcvision.core.script.models.DecorationModel;
import com.taobao.ugcvision.widgets.NDecoratorElement;

import java.util.ArrayList;
import java.util.List;

public class DefaultDecorationFactory implements DecorationFactory {
  public static final String DEFAULT_DECORATION = "default";
  public static final String VLOG_DECORATION = "vlog_label";

  @Override
  public List<String> getSupportedTypes() {
    // A new list is built on every call, and the registry calls this twice per factory check.
    List<String> types = new ArrayList<>();
    types.add(DEFAULT_DECORATION);
    types.add(VLOG_DECORATION);
    return types;
  }

  @Override
  public DecorationView createView(Context context, String dir, DecorationModel model, DecorationEventListener decorationEventListener) {
    // A null or empty type counts as default, matching the registry's mapping; the view is tagged
    // with the model's autoId and wired to the listener.
    if (TextUtils.isEmpty(model.type) || TextUtils.equals(model.type, DEFAULT_DECORATION)) {
      NDecoratorElement view = new NDecoratorElement(context, dir);
      view.setData(model);
      view.setTag(model.autoId);
      view.setEventListener(decorationEventListener);
      return view;
    } else if (TextUtils.equals(model.type, VLOG_DECORATION)) {
      // no view is created for vlog labels
    }
    return null;
  }
}
