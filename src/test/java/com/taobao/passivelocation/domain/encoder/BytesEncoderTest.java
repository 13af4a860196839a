package com.taobao.passivelocation.domain.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taobao.passivelocation.domain.LBSDTO;
import com.taobao.passivelocation.util.agoo.BytesException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BytesEncoderTest {

    /**
     * Version 1 records are packed by the V0 layout, the version in the first byte (its bits most
     * significant first, each byte filled from its lowest bit, so 1 reads 0x80); other versions
     * are refused.
     */
    @Test
    public void encodesVersionOneAndRefusesOthers() throws Exception {
        LBSDTO record = new LBSDTO();
        record.setVersion(1);
        record.setTime(System.currentTimeMillis());
        record.setUtdid("device");
        record.setTimeOnly(true);
        byte[] bytes = BytesEncoder.encode(record);
        assertTrue(bytes.length > 0);
        assertEquals((byte) 0x80, bytes[0]);

        record.setVersion(2);
        try {
            BytesEncoder.encode(record);
            fail("version 2 has no encoder");
        } catch (BytesException expected) {
        }
    }
}
