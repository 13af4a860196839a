package app.core;

import app.media.BaseFunction;

/**
 * The DinamicX templates' "tdcolor" function: the colour (as an int) that its first argument
 * names, else the one the second names, else the theme's value of that name.
 */
public class TdColorParser extends BaseFunction {

    @Override
    public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q context) {
        if (args == null || args.length == 0) {
            return null;
        }
        String color = String.valueOf(args[0]);
        String themed = TradeThemeManager.getInstance().getValue(color);
        if (themed != null) {
            color = themed;
        }
        int fallback = args.length > 1 ? com.alibaba.android.ultron.trade.utils.b.a(String.valueOf(args[1]), 0) : 0;
        return com.alibaba.android.ultron.trade.utils.b.a(color, fallback);
    }
}
