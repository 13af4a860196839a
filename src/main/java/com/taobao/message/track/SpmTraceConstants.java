package com.taobao.message.track;

/**
 * The message pages' SPM constants: the A section of this app's SPM codes, before each page's B
 * section (UTWrapper.biz2SpmB).
 */
public class SpmTraceConstants {
    public static final String MSG_SPM_A_SECTION = "a2141";
}
