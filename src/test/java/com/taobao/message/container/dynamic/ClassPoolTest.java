package com.taobao.message.container.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A class put in the pool under a layer's name is what the container's async factory builds for
 * that name, a new instance each time; empty names are neither stored nor found.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassPoolTest {

    public static class Layer {
    }

    @Test
    public void pooledClassIsBuiltByNameEachTimeAnew() {
        Context context = RuntimeEnvironment.getApplication();
        ClassPool.instance().put("layer.test.chat", Layer.class);
        Object first = BaseAsyncFactory.<Object>loadTargetAsync(context, "layer.test.chat", Constants.AsyncStrategy.SERVICEHUB).blockingFirst();
        Object second = new BaseAsyncFactory<Object>(context).loadTargetAsync("layer.test.chat").blockingFirst();
        assertEquals(Layer.class, first.getClass());
        assertNotSame(first, second);

        ClassPool.instance().put("", Layer.class);
        assertNull(ClassPool.instance().get(""));
    }
}
