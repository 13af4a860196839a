package com.alipay.android.msp.framework.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkPacketTest {

    /** A plain packet is two length-prefixed fields; a zipped body comes back whole from the same packet. */
    @Test
    public void packedLetterUnpacksToTheSameEnvelopeAndBody() {
        NetworkPacket packet = new NetworkPacket(false);
        PackInfo plain = packet.packet(new Letter("app", "hello"), false);
        assertEquals("00003app00005hello", new String(plain.getBytes()));

        PackInfo zipped = packet.packet(new Letter("app", "a body that is zipped"), true);
        assertTrue(zipped.isGzip());
        Letter back = packet.unPacket(zipped);
        assertEquals("app", back.getEnvelop());
        assertEquals("a body that is zipped", back.getBody());

        assertNull(packet.packet(null, true));
        assertNull(packet.unPacket(null));
    }
}
