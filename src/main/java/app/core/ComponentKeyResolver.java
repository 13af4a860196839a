/*
 * Turns a component validation context into its permission key, which is just the component name,
 * or null when it is empty; persist does nothing.
 */
package app.core;

import android.text.TextUtils;

/**
 * 组件权限值解析器
 */
public class ComponentKeyResolver implements ValueSerializer<ComponentValidateContext> {
  @Override
  public String serialize(ComponentValidateContext componentContext) {
    if (componentContext == null || TextUtils.isEmpty(componentContext.componentName))
      return null;
    return componentContext.componentName;
  }

  @Override
  public void persist(ComponentValidateContext requestContext) {

  }
}
