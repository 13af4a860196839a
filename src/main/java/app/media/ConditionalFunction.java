/*
 * Returns the second argument only when i.a, applied to the first argument's text, yields Boolean
 * true; otherwise returns null.
 */
package app.media;

import com.taobao.android.dinamic.expressionv2.i;

import java.util.List;

public class ConditionalFunction extends BaseEvaluator {

  @Override
  public Object evaluate(List params, EvalContext context) {
    // Any argument count other than two gives null.
    if (params != null && params.size() == 2) {
      Object object = i.a(params.get(0).toString());
      if (object instanceof Boolean && ((Boolean)object).booleanValue() == true) {
        return params.get(1);
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
}
