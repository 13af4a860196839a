/*
 * Evaluator for the gradient tag that hands its whole argument list to the gradient utility and
 * returns the result.
 */
package app.media;

import com.alibaba.android.ultron.trade.utils.GradientUtils;

import java.util.List;

/**
 * 渐变parser
 */
public class GradientParser extends BaseEvaluator{

    public static final String PARSER_TAG = "gradient";

    @Override
    public Object evaluate(List args, EvalContext context) {
        return GradientUtils.parseGradient(args);
    }
}
