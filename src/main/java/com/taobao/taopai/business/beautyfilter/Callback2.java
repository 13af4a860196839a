/*
 * Single no-argument action with no result, for callers to run later.
 */
package com.taobao.taopai.business.beautyfilter;

public interface Callback2 {
    void execute();
}
