// Stand-in for com.huawei.hianalytics.c.b, an enum that the first commit uses and holds in no file of its package, written from its callers: the kind of a device id (UDID, IMEI, SN, or none).
package com.huawei.hianalytics.c;

public enum b {
    UDID, IMEI, SN, EMPTY
}
