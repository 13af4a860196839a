package com.alibaba.aliweex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliWXSDKInstanceTest {

    /** A stored extra comes back whatever the default; a key never stored gives back the default. */
    @Test
    public void anExtraComesBackOrElseTheDefault() {
        AliWXSDKInstance instance = new AliWXSDKInstance("http://h5.m.taobao.com/p/a.js");
        instance.putExtra("miniAppFeedBackUri", "http://h5.m.taobao.com/feedback");
        assertEquals("http://h5.m.taobao.com/feedback", instance.getExtra("miniAppFeedBackUri", null));
        assertEquals("none", instance.getExtra("miniAppFeedBackExtraInfo", "none"));
    }
}
