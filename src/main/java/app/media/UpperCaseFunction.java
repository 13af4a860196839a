/*
 * Uppercases a single String argument with the default locale; any other argument count, or a
 * non-string argument, gives null.
 */
package app.media;

import java.util.List;

public class UpperCaseFunction extends BaseEvaluator {

  @Override
  public Object evaluate(List params, EvalContext context) {
    if (params != null && params.size() == 1) {
      Object object = params.get(0);
      if (object instanceof String) {
        return ((String)object).toUpperCase();
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

}
