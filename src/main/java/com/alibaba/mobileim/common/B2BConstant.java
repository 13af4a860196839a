/*
 * Maps numeric-string app keys to integer app ids and to string prefixes, with the accepted values
 * kept as constants in three nested classes. Each lookup method first checks $ipChange; when it is
 * non-null, the call goes to ipc$dispatch with a signature string and the arguments boxed in an
 * array, and that result is returned instead of the local switch. Unmatched input gives 0 or null
 * rather than an exception, though a null key throws from the string switch.
 */
package com.alibaba.mobileim.common;

import com.android.alibaba.ip.runtime.IpChange;

public class B2BConstant {
    public static transient volatile IpChange $ipChange;

    public static class APPID {
        public static transient volatile IpChange $ipChange;
        public static final int APPID_ATM = 133299;
        public static final int APPID_ATM_B = 133300;
        public static final int APPID_B2B = 149383;
        public static final int APPID_BAO = 149385;
        public static final int APPID_CAI = 149387;
        public static final int APPID_CNH = 1;
        public static final int APPID_TON = 149384;
        public static final int APPID_YSC = 149386;
    }

    public static class APPKEY {
        public static transient volatile IpChange $ipChange;
        public static final String APPKEY_ATM = "21574050";
        public static final String APPKEY_ATM_B = "21523971";
        public static final String APPKEY_B2B = "23426218";
        public static final String APPKEY_BAO = "23426219";
        public static final String APPKEY_CAI = "23425846";
        public static final String APPKEY_CHN = "21281452";
        public static final String APPKEY_TON = "23425458";
        public static final String APPKEY_YSC = "23426220";
    }

    public static class PREFIX {
        public static transient volatile IpChange $ipChange;
        public static final String PREFIX_ATM = "enaliint";
        public static final String PREFIX_B2B = "cnalib2b";
        public static final String PREFIX_BAO = "cnalibao";
        public static final String PREFIX_CAI = "cnalicai";
        public static final String PREFIX_CHN = "cnalichn";
        public static final String PREFIX_TON = "cnaliton";
        public static final String PREFIX_YSC = "cnaliysc";
    }

    public static int getAppId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAppId.(Ljava/lang/String;)I", new Object[]{str})).intValue();
        }
        // Matches the key against the APPKEY values and returns the APPID with the same suffix, so
        // "23426218" gives 149383. APPKEY_CHN has no case here, so it falls to the default 0, as
        // does any other unknown key.
        switch (str) {
            case "21574050":
                return 133299;
            case "21523971":
                return 133300;
            case "23426218":
                return 149383;
            case "23426219":
                return 149385;
            case "23425846":
                return 149387;
            case "23425458":
                return 149384;
            case "23426220":
                return 149386;
            default:
                return 0;
        }
    }

    private static String getPrefixFromAppKey(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefixFromAppKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        // The key is first reduced to an index c, and the index then picks the prefix; -1 marks an
        // unknown key.
        int c;
        switch (str) {
            case "21523971":
                c = 1;
                break;
            case "21574050":
                c = 0;
                break;
            case "23425458":
                c = 5;
                break;
            case "23425846":
                c = 4;
                break;
            case "23426218":
                c = 2;
                break;
            case "23426219":
                c = 3;
                break;
            case "23426220":
                c = 6;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            // Both ATM keys map to index 0 or 1 and so return the same PREFIX_ATM value.
            case 0:
            case 1:
                return "enaliint";
            case 2:
                return "cnalib2b";
            case 3:
                return "cnalibao";
            case 4:
                return "cnalicai";
            case 5:
                return "cnaliton";
            case 6:
                return "cnaliysc";
            default:
                // Unknown keys, including APPKEY_CHN, yield null.
                return null;
        }
    }

    public static String getPrefixFromAppId(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefixFromAppId.(I)Ljava/lang/String;", new Object[]{new Integer(i)});
        }
        // Id 1 (APPID_CNH) is checked before the switch and gives PREFIX_CHN.
        if (i == 1) {
            return "cnalichn";
        }
        // The five ids from 149383 to 149387 all return the same PREFIX_CHN value; the ATM ids and
        // any other id return null, so 133299 gives null.
        switch (i) {
            case 149383:
            case 149384:
            case 149385:
            case 149386:
            case 149387:
                return "cnalichn";
            default:
                return null;
        }
    }
}
