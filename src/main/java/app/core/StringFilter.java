package app.core;

/**
 * Filter for string
 */
public interface StringFilter {

    /**
     * 跟目标字符串进行匹配
     *
     * @param target 目标字符串
     * @return true：匹配， false：不匹配
     */
    boolean test(String target);
}
