package app.core;

import android.text.TextUtils;

/**
 * The storage module's key resolver: the module's key, and the app key appended to the first
 * parameter (as app/media's ParamAppender does for its requests).
 */
public class StorageKeyResolver extends ModuleKeyResolver {
  @Override
  public void persist(ModuleValidateContext context) {
    if (context == null
        || TextUtils.isEmpty(context.moduleName)
        || TextUtils.isEmpty(context.methodName)
        || context.params == null) {
      return;
    }
    String method = context.params.getString(0);
    method += context.getAppKey();
    context.params.remove(0);
    context.params.add(0, method);
  }
}
