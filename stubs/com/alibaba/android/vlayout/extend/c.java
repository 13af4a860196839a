// Stand-in for vlayout's performance monitor (com.alibaba.android.vlayout.extend.c).
package com.alibaba.android.vlayout.extend;

public interface c {
}
