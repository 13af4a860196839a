// Stand-in for com.alibaba.anynetwork's progress callback: the bytes sent so far of the whole
package com.alibaba.anynetwork;

public interface ProgressCallback {
    void onProgress(long current, long total);
}
