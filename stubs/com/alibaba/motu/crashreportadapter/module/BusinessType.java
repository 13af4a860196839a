// Stand-in for the crash reporter adapter's business kinds (com.alibaba.motu.crashreportadapter.module.BusinessType): the kind a report is filed under (an image error, as Phenix files its).
package com.alibaba.motu.crashreportadapter.module;

public enum BusinessType {
    IMAGE_ERROR
}
