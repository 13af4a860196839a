/*
 * Builds a lookup key of the form moduleName.methodName from a validation context; persist does
 * nothing.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class MtopRequestKeyBuilder implements ValueSerializer {
  public static transient volatile IpChange $ipChange;

  @Override
  public String serialize(Object params) {
    // The cast throws ClassCastException for any other argument type.
    return buildKey((ModuleValidateContext) params);
  }

  @Override
  public void persist(Object params) {
  }

  public String buildKey(ModuleValidateContext context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("a.(Ltb/eps;)Ljava/lang/String;", new Object[]{this, context});
    } else {
      // A null context throws NullPointerException; a null name becomes the text "null".
      return context.moduleName + "." + context.methodName;
    }
  }
}
