/*
 * Defines paired font file names and font family names, plus PuHuiFont, a serializable record of
 * one font's file name, font name and url string, each starting out as an empty string.
 */
package com.taobao.homeai.ttf;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TTFManager {
    public static transient volatile IpChange $ipChange;
    public static final String PUHUITIB_FILE_NANME = "puhuiti_b.ttf";
    public static final String PUHUITIB_FONT_NANME = "AlibabaPuHuiTiB";
    public static final String PUHUITIH_FILE_NANME = "puhuiti_h.ttf";
    public static final String PUHUITIH_FONT_NANME = "AlibabaPuHuiTiH";

    public static class PuHuiFont implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String file_name = "";
        public String font_name = "";
        public String url = "";
    }
}
