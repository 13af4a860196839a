/*
 * Contract for turning one argument of type A into a result of type R.
 */
package com.taobao.taopai.stage;

public interface Converter<A, R> {
    public R convert(A argument);
}
