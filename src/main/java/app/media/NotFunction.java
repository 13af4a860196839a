/*
 * Negates the boolean that i.a gives for the single argument's text, and logs each call.
 */
package app.media;

import com.taobao.android.dinamic.expressionv2.i;

import java.util.List;

public class NotFunction extends BaseEvaluator {

  @Override
  public Object evaluate(List params, EvalContext context) {
    ExprLog.log("NotEvaluation");
    if (params != null) {
      if (params.size()==1){
          return !i.a(params.get(0).toString());
      }else if (params.size()==0){
          // An empty list gives true; null params or a longer list give null.
          return true;
      }
    }
    return null;
  }

}
