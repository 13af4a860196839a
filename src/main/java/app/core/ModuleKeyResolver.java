/*
 * Builds the permission key for a module call as module name, dot, method name, so modal and toast
 * give modal.toast; the key is null when either part is empty, and persist does nothing.
 */
package app.core;

import android.text.TextUtils;

/**
 * Weex模块与方法的权限值解析器
 */
public class ModuleKeyResolver implements ValueSerializer<ModuleValidateContext> {
  @Override
  public String serialize(ModuleValidateContext validatorContext) {
    if (validatorContext == null || TextUtils.isEmpty(validatorContext.moduleName) || TextUtils.isEmpty(validatorContext.methodName))
      return null;
    return validatorContext.moduleName + "." + validatorContext.methodName;
  }

  @Override
  public void persist(ModuleValidateContext requestContext) {

  }
}
