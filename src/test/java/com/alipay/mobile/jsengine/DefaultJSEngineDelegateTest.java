package com.alipay.mobile.jsengine;

import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.common.io.ProcessLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultJSEngineDelegateTest {

    /** A process lock that was taken and given back is free again. */
    @Test
    public void releasedProcessLockIsFreeAgain() {
        DefaultJSEngineDelegate delegate = new DefaultJSEngineDelegate();
        delegate.releaseProcessLock(delegate.takeProcessLock("jsengine-test"));
        ProcessLock lock = new ProcessLock("jsengine-test");
        assertTrue(lock.tryLock());
        lock.unlock();
    }
}
