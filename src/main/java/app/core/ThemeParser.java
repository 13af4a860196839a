package app.core;

import java.util.List;

import app.media.BaseEvaluator;
import app.media.EvalContext;

/**
 * The templates' "theme" function: theme(name, default) gives the theme's value of that name,
 * else the default.
 */
public class ThemeParser extends BaseEvaluator {

    @Override
    public Object evaluate(List args, EvalContext context) {
        if (args == null || args.isEmpty()) {
            return null;
        }
        String value = TradeThemeManager.getInstance().getValue(String.valueOf(args.get(0)));
        return value != null ? value : (args.size() > 1 ? args.get(1) : null);
    }
}
