/*
 * Receives each frame's decode result, null on failure, from DecodeTask.
 */
package com.taobao.taobao.scancode.lottery;

import com.alibaba.android.lottery.SimpleResult;

public interface ScanResultListener {
    boolean handleResult(SimpleResult simpleResult);
}
