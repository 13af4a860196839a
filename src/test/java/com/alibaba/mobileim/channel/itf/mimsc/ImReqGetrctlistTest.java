package com.alibaba.mobileim.channel.itf.mimsc;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImReqGetrctlistTest {
    @Test
    public void packedRequestReadsBackAndOldOrWrongBytesAreRefused() {
        ImReqGetrctlist request = new ImReqGetrctlist();
        request.setVersion(42L);
        request.setCount(20);
        request.setSite(Arrays.asList("cntaobao", "站点"));
        byte[] bytes = request.packData();
        assertEquals(0, bytes.length % 8);

        ImReqGetrctlist read = new ImReqGetrctlist();
        assertEquals(0, read.unpackData(bytes));
        assertEquals(42L, read.getVersion());
        assertEquals(20, read.getCount());
        assertEquals(2, read.getFlag());
        assertEquals(Arrays.asList("cntaobao", "站点"), read.getSite());
        assertEquals("mobile", read.getOut());

        // an encoding older than 5 is refused before any field is read
        byte[] old = bytes.clone();
        old[0] = 4;
        assertEquals(3, new ImReqGetrctlist().unpackData(old));
        // a field of the wrong type stops the read
        byte[] wrongType = bytes.clone();
        wrongType[1] = 6;
        assertEquals(5, new ImReqGetrctlist().unpackData(wrongType));
        // bytes cut short end as a length error
        assertEquals(3, new ImReqGetrctlist().unpackData(Arrays.copyOf(bytes, 12)));
    }
}
