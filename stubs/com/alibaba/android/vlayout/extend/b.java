// Stand-in for vlayout's view life-cycle listener (com.alibaba.android.vlayout.extend.b).
package com.alibaba.android.vlayout.extend;

public interface b {
}
