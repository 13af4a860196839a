/*
 * Holds the fields of an anti-fake check result as public strings and turns the string trust code
 * into an AntiFakeTrust value; getDefaultFakeData builds a fallback record marked fake. Both
 * methods first pass the call to $ipChange when that static hook is set, and run their own body
 * only when it is null.
 */
package com.taobao.taobao.scancode.antifake.object;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.Globals;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AntiFakeCheckData implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;
    public String trust;
    public String certificationInfo;
    public String productionDate;
    public String scanCount;

    public String serialNum;

    public String itemName;
    public String isvUrl;

    public String compatibleLink;
    public String paltformLogo;
    public String brandLogo;
    public String placeOrigin;
    public String waterMarkUrl;
    private static final String TRUST_VALUE_AUTHENIC = "1";
    private static final String TRUST_VALUE_FAKE = "2";
    /**
     * Both tip strings are loaded from app resources once, at class initialization, so
     * Globals.getApplication() must already return the application before this class is first
     * used.
     */
    private static final String DEFAULT_FAKE_LINE1 = Globals.getApplication().getString(R.string.scancode_antifake_tips_fake_line1);
    private static final String DEFAULT_FAKE_LINE2 = Globals.getApplication().getString(R.string.scancode_antifake_tips_fake_line2);

    public AntiFakeTrust getAntiFakeTrustType() {
        if (null != $ipChange) {
            return (AntiFakeTrust) $ipChange.ipc$dispatch("getAntiFakeTrustType.()Lcom/taobao/taobao/scancode/antifake/object/AntiFakeTrust;", new Object[]{this});
        }

        AntiFakeTrust type = null;
        // Only an exact match counts: "1" gives AUTHENTIC and "2" gives FAKE. Anything else,
        // including null or " 1", returns null.
        if (TextUtils.equals(TRUST_VALUE_AUTHENIC, trust)) {
            type = AntiFakeTrust.AUTHENTIC;
        } else if (TextUtils.equals(TRUST_VALUE_FAKE, trust)) {
            type = AntiFakeTrust.FAKE;
        }
        return type;
    }


    public static AntiFakeCheckData getDefaultFakeData() {
        if (null != $ipChange) {
            return (AntiFakeCheckData) $ipChange.ipc$dispatch("getDefaultFakeData.()Lcom/taobao/taobao/scancode/antifake/object/AntiFakeCheckData;", new Object[0]);
        }

        AntiFakeCheckData data = new AntiFakeCheckData();
        // Only trust and certificationInfo are filled, so every other field stays null.
        data.trust = TRUST_VALUE_FAKE;
        data.certificationInfo = DEFAULT_FAKE_LINE2;
        return data;
    }

}
