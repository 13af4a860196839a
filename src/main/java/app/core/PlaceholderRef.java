/*
 * Parses a style reference written as ${namespace.group.style.attr}. The constructor keeps the raw
 * text and, only when it has the ${...} wrapper, strips the wrapper with extractKey. It then
 * splits the inner key on dots with parseParts, which must run second because it reads
 * expressionKey.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 表示一个样式引用
 */
@SuppressWarnings("ALL")
public class PlaceholderRef {

    public static transient volatile IpChange $ipChange;

    public String namespace;
    public String group;
    public String style;
    public String attr;
    public String expressionKey;
    public String rawExpression;

    /**
     * A null expression leaves every field null; a string without the wrapper sets only
     * rawExpression.
     */
    public PlaceholderRef(final String expression) {
        if(expression == null) return;

        rawExpression = expression;
        if(isPlaceholder(rawExpression)){
            extractKey();
            parseParts();
        }
    }

    public static boolean isPlaceholder(final String expression) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{expression})).booleanValue();
        }
        if(expression == null) return false;
        return expression.startsWith("${") && expression.endsWith("}");
    }

    private void extractKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        expressionKey = rawExpression.substring(2, rawExpression.length() - 1);
    }

    private void parseParts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Example: "${home.title.bold.color}" gives key "home.title.bold.color" and parts home,
        // title, bold and color. Parts after the fourth are ignored, and missing ones leave their
        // fields null.
        String[] parts = expressionKey.split("\\.");
        if(parts.length > 0) namespace = parts[0];
        if(parts.length > 1) group = parts[1];
        if(parts.length > 2) style = parts[2];
        if(parts.length > 3) attr = parts[3];
    }
}
