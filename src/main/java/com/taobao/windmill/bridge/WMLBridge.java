/*
 * Defines int constants TRUE as 1 and FALSE as 0.
 */
package com.taobao.windmill.bridge;

public interface WMLBridge {

    int TRUE = 1;
    int FALSE = 0;
}
