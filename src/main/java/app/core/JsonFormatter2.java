/*
 * Pretty-prints a JSON string in one pass by copying its characters and adding line breaks and tab
 * indents around braces, brackets and commas, plus a space after each colon. A running nesting
 * depth sets the indent, and makeIndent turns that depth into the same number of tab characters.
 * The text is scanned character by character, not parsed.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class JsonFormatter2 {
    public static transient volatile IpChange $ipChange;

    public static String format(String json) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;",new Object[]{json});
        }

        StringBuffer jsonForMatStr = new StringBuffer();
        int level = 0;
        // Holds the previous character, so a closing bracket can tell whether it comes directly
        // after its opening one.
        char currentLast = '\0';
        for (int index = 0, count = json.length(); index < count; index++) {
            char c = json.charAt(index);
            // Example: {"a":1} becomes "{", a newline, one tab, "a": 1, a newline, then "}".
            if (c == '{') {
                level++;
                jsonForMatStr.append(c + "\n");
                jsonForMatStr.append(makeIndent(level));
            } else if (c == '}') {
                level--;
                jsonForMatStr.append("\n");
                jsonForMatStr.append(makeIndent(level));
                jsonForMatStr.append(c);
            } else if (c == ',') {
                jsonForMatStr.append(c + "\n");
                jsonForMatStr.append(makeIndent(level));
            } else if (c == ':') {
                jsonForMatStr.append(c + " ");
            } else if (c == '[') {
                level++;
                char next = json.charAt(index + 1);
                if (next == ']') {
                    jsonForMatStr.append(c);
                } else {
                    jsonForMatStr.append(c + "\n");
                    jsonForMatStr.append(makeIndent(level));
                }
            } else if (c == ']') {
                level--;
                if (currentLast == '[') {
                    jsonForMatStr.append(c);
                } else {
                    jsonForMatStr.append("\n" + makeIndent(level) + c);
                }
            } else {
                jsonForMatStr.append(c);
            }
            currentLast = c;
        }
        return jsonForMatStr.toString();
    }

    private static String makeIndent(int level) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;",new Object[]{new Integer(level)});
        }

        StringBuffer result = new StringBuffer();
        for (int index = 0; index < level; index++) {
            result.append('\t');
        }
        return result.toString();
    }
}
