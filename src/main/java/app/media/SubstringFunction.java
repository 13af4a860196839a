/*
 * Takes a substring of the first argument's string form, using a start and an optional length read
 * from the other arguments through i.a.
 */
package app.media;

import com.taobao.android.dinamic.expressionv2.i;

import java.util.List;

public class SubstringFunction extends BaseEvaluator {

  @Override
  public Object evaluate(List params, EvalContext context) {
    if (params != null) {
      String result = null;
      if(params.size() == 3) {
        Object object = params.get(0);
        int start = i.a(params.get(1));
        int end = i.a(params.get(2));

        String r = String.valueOf(object);

        // A negative length, or a start at or past the end, gives an empty string; a negative
        // start is then clamped to 0.
        if(end < 0 || start+1 > r.length()) {
          return "";
        }

        start = start < 0 ? 0 : start;
        // the third argument is a length, turn it into an end index
        end += start;

        // When end runs past the text, the rest is kept: e.g. "hello", 1, 10 gives end 11 and
        // "ello", while "hello", 1, 3 gives end 4 and "ell".
        if(end > object.toString().length()) {
          result = r.substring(start);
        }

        if(end-1 < object.toString().length()){
          result = r.substring(start, end);
        }
      }else if(params.size() == 2) {
        Object object = params.get(0);
        int start = i.a(params.get(1));

        String r = String.valueOf(object);

        if(start+1 > r.length()) {
          return "";
        }

        start = start < 0 ? 0 : start;

        result = r.substring(start);
      }
      return result;
    }

    return null;
  }
}
