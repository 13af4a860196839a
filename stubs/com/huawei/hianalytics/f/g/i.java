// Stand-in for com.huawei.hianalytics.f.g.i, a class that the first commit uses and holds in no file of its package, written from its callers: the Huawei analytics SDK's check whether the records stored under a name fall in a time span (this stand-in stores none, so it answers false).
package com.huawei.hianalytics.f.g;

public class i {

    public static boolean a(String name, long start, long end) {
        return false;
    }
}
