package app.media;

/**
 * The PHA container's text helpers: an exception as its stack trace, and a key as its MD5 hex.
 */
public class ExceptionFormatter {

    /** The exception's stack trace, causes included; an empty string for null. */
    public static String format(Throwable e) {
        return e == null ? "" : StackTraceUtil.stackTraceToString(e);
    }

    /** The lowercase hex MD5 of the text's UTF-8 bytes; null for null. */
    public static String hash(String text) {
        return DigestUtils.md5Hex(text);
    }
}
