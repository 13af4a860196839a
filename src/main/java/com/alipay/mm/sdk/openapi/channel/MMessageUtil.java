/*
 * Derives the checksum that APMessageAct attaches to messages by MD5-hashing a short slice of the
 * message joined to fixed values and the sender's package name.
 */
package com.alipay.mm.sdk.openapi.channel;

import com.alipay.mm.sdk.openapi.algorithm.MD5;
import com.android.alibaba.ip.runtime.IpChange;

public class MMessageUtil {
	public static transient volatile IpChange $ipChange;

	public MMessageUtil() {
	}

    public static byte[] checkSum(String message, String fromPkg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[])ipChange.ipc$dispatch("checkSum.(Ljava/lang/String;Ljava/lang/String;)[B", new Object[] {
                message, fromPkg });
        }

        StringBuffer sb = new StringBuffer();

        if (message != null) {
            sb.append(message);
        }
        sb.append(20150630).append(fromPkg).append("alipay");
        // Only characters 1 through 8 are hashed: for message "hello" the text "hello20150630…"
        // gives "ello2015", so the rest of a long message never affects the result.
        String checkSumString = MD5.getMessageDigest(sb.substring(1, 9).getBytes());
        return checkSumString.getBytes();
    }

}
