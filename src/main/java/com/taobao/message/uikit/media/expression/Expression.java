package com.taobao.message.uikit.media.expression;

/**
 * One face of an expression package: type 0 a built-in face (its picture a local resource), 1 a
 * face of a downloaded package (its pictures files), -1 the delete key at the end of a page.
 */
public class Expression {

    public int type;
    /** The face's id in its package (cid), or its index as text for a built-in face. */
    public String id;
    /** Its place in the package (or in the built-in table); -1 for the delete key. */
    public int index;
    /** The text that stands for the face in a message (e.g. "/:^_^"). */
    public String value;
    public String meaning;
    /** Picture paths of a downloaded face: the full one, the preview, the thumbnail url and the gif. */
    public String source;
    public String preview;
    public String thumbnail;
    public String gif;
    /** The drawable of a built-in face. */
    public int localResInt;

    /** A face of a downloaded package. */
    public Expression(int type, String id, int index, String source, String preview, String thumbnail, String meaning, String gif) {
        this.type = type;
        this.id = id;
        this.index = index;
        this.source = source;
        this.preview = preview;
        this.thumbnail = thumbnail;
        this.meaning = meaning;
        this.gif = gif;
    }

    /** A key of the given type (-1: the delete key) with its text and meaning. */
    public Expression(int type, String value, String meaning) {
        this.type = type;
        this.value = value;
        this.meaning = meaning;
    }

    /** A built-in face (type 0): its id, its text and its meaning. */
    public Expression(String id, String value, String meaning) {
        this.type = 0;
        this.id = id;
        this.value = value;
        this.meaning = meaning;
    }
}
