package com.taobao.passivelocation.domain.encoder;

import com.taobao.passivelocation.domain.LBSDTO;
import com.taobao.passivelocation.util.agoo.BytesException;

/**
 * One version of the passive location record's byte layout (written from BytesEncoder, which
 * picks one by the record's version, and BytesEncoderV0, the one it knows).
 */
public interface IBytesEncoder {
    byte[] encode(LBSDTO lbsdto) throws BytesException;
}
