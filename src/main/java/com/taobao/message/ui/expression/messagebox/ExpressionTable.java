package com.taobao.message.ui.expression.messagebox;

import android.content.Context;
import android.text.SpannableString;
import android.util.LruCache;

import com.taobao.homeai.R;
import com.taobao.message.platform.service.converter.TDExpressConverter;
import com.taobao.message.uikit.media.expression.Expression;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The built-in faces: each face's code in a message ("/:^_^") and its name ("微笑"), as the face
 * codes of TDExpressConverter give them, numbered in the codes' order. A text shows each face as
 * its bracketed name ("[微笑]"); no face pictures ship, so every face has one placeholder picture.
 */
public class ExpressionTable {

    private static Map<Integer, Expression> expressionMap;
    private static final LruCache<String, SpannableString> CACHE = new LruCache<>(200);

    /** The built-in faces by their number (0, 1, ...). */
    public static synchronized Map<Integer, Expression> getExpressionMap() {
        if (expressionMap == null) {
            Map<Integer, Expression> map = new LinkedHashMap<>();
            int index = 0;
            for (Map.Entry<String, String> face : new TreeMap<>(TDExpressConverter.getMapper()).entrySet()) {
                String name = face.getValue();
                if (name.startsWith("[") && name.endsWith("]")) {
                    name = name.substring(1, name.length() - 1);
                }
                Expression expression = new Expression(String.valueOf(index), face.getKey(), name);
                expression.index = index;
                expression.localResInt = R.drawable.mp_expression_face;
                map.put(index++, expression);
            }
            expressionMap = Collections.unmodifiableMap(map);
        }
        return expressionMap;
    }

    /** The text with each face code written as its bracketed name ("hi/:^_^" gives "hi[微笑]"). */
    public static String convertExpression(String text) {
        return TDExpressConverter.handleEmotions2DD(text);
    }

    /** The text as shown in a chat: faces as their bracketed names. */
    public static SpannableString getExpressionString(Context context, String text) {
        return new SpannableString(text == null ? "" : convertExpression(text));
    }

    /** As getExpressionString, remembering the last texts shown. */
    public static SpannableString getExpressionStringWithCache(Context context, String text) {
        String key = text == null ? "" : text;
        SpannableString cached = CACHE.get(key);
        if (cached == null) {
            cached = getExpressionString(context, key);
            CACHE.put(key, cached);
        }
        return cached;
    }
}
