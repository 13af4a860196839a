/*
 * Splits a visual style reference of the form ${namespace.group.style.attr} into its parts; raw
 * keeps the input as given.
 */
package app.media;

/**
 * <p>视觉样式引用</p>
 */
public class StyleReference {
    public String raw;
    public String path;
    public String namespace;
    public String group;
    public String style;
    public String attr;

    public StyleReference(String reference) {

        if (reference == null) {
            return;
        }
        // raw
        raw = reference;

        // isReference
        if (isReference(raw)) {
            // extract
            extractPath();
            // split
            splitPath();
        }
    }

    /**
     * 判断是视觉样例的引用：${***}
     */
    public static boolean isReference(String value) {
        if (value == null) {
            return false;
        }
        // Both markers are required: "${a.b}" matches, while "${a.b" or "a.b" do not, and for
        // those every part except raw stays null.
        return value.startsWith("${") && value.endsWith("}");
    }

    private void extractPath() {
        // Drops the leading "${" and the closing brace, so "${ns.g.s.a}" gives "ns.g.s.a".
        path = raw.substring(2, raw.length() - 1);
    }

    /**
     * Dots split the path into up to four parts in order. Fewer segments leave the later fields
     * null, and a fifth segment is ignored; "ns.g" sets namespace and group only.
     */
    private void splitPath() {
        // split by .
        String[] segments = path.split("\\.");

        // namespace
        if (segments.length > 0) {
            namespace = segments[0];
        }
        // group
        if (segments.length > 1) {
            group = segments[1];
        }
        // style
        if (segments.length > 2) {
            style = segments[2];
        }
        // attr
        if (segments.length > 3) {
            attr = segments[3];
        }
    }
}
