/*
 * Joins string arguments into one string, skipping any later argument that is not a String.
 */
package app.media;

import java.util.List;

public class ConcatFunction extends BaseEvaluator {

  @Override
  public Object evaluate(List params, EvalContext context) {
    if (params != null && params.size() > 1) {
      int size = params.size();
      Object first = params.get(0);
      // A null or non-string first argument gives null; e.g. ("a", 5, "b") gives "ab" because 5 is
      // skipped.
      if (first != null && first instanceof String) {
        for (int i = 1; i < size; i++) {
          Object o = params.get(i);
          if (o != null && o instanceof String) {
            first = first.toString().concat(o.toString());
          }
        }

        return first.toString();
      }
    }
    return null;
  }
}
