/*
 * Picks an IBytesEncoder by the DTO's version and hands the DTO to it. Only version 1 maps to the
 * shared BytesEncoderV0 instance; for any other version getEncoder gives null and encode throws
 * BytesException naming that version.
 */
package com.taobao.passivelocation.domain.encoder;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.passivelocation.domain.LBSDTO;
import com.taobao.passivelocation.util.agoo.BytesException;

public class BytesEncoder {

    public static transient volatile IpChange $ipChange;
    /**
     * One instance serves every call; BytesEncoderV0 has only static fields, so calls share no
     * per-call state through it.
     */
    private static final IBytesEncoder defaultEncoder = new BytesEncoderV0();

    public BytesEncoder() {
    }

    public static byte[] encode(LBSDTO lbsdto) throws BytesException {
        // When $ipChange is set, the call is handed to its ipc$dispatch and the body below is
        // skipped; the same guard opens every method in these files.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("encode.(Lcom/taobao/passivelocation/domain/LBSDTO;)[B", new Object[]{lbsdto});
        }
        IBytesEncoder encoder = getEncoder(lbsdto.getVersion());
        if (encoder != null) {
            return encoder.encode(lbsdto);
        }
        // Reached when getEncoder returns null, e.g. for version 2.
        throw new BytesException("Can not find encoder for version " + lbsdto.getVersion());
    }

    private static IBytesEncoder getEncoder(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IBytesEncoder) ipChange.ipc$dispatch("getEncoder.(I)Lcom/taobao/passivelocation/domain/encoder/IBytesEncoder;", new Object[]{new Integer(i)});
        }
        // only version 1 is supported
        return i == 1 ? defaultEncoder : null;
    }
}
