/*
 * Plain holder pairing an expression with its compiled regex Pattern and a replacement string; all
 * three start null and are assigned directly.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Pattern;

/**
 * 一个表达式对应的正则表达式帮助类
 */
public class ExpressionPattern {
    public static transient volatile IpChange $ipChange;

    /**
     * 表达式
     */
    public String expression = null;

    /**
     * 表达式对应的正则表达式
     */
    public Pattern pattern = null;

    /**
     * 替换值
     */
    public String replacement = null;

}
