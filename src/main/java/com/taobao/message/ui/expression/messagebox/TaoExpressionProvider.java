package com.taobao.message.ui.expression.messagebox;

import com.taobao.message.uikit.media.expression.Expression;
import com.taobao.message.uikit.provider.ExpressionProvider;

import java.util.Map;

/**
 * The app's expression source: the built-in face table (read early by the chat's resource
 * preload, so the first chat opens with it ready).
 */
public class TaoExpressionProvider implements ExpressionProvider {

    private static final TaoExpressionProvider INSTANCE = new TaoExpressionProvider();

    public static TaoExpressionProvider getInstance() {
        return INSTANCE;
    }

    public Map<Integer, Expression> getExpressionTable() {
        return ExpressionTable.getExpressionMap();
    }
}
