package com.taobao.message.kit.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalContainerTest {

    private static Runnable provider() {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    @Test
    public void servicesAreHandedOutPerIdentifierAndChannel() {
        GlobalContainer container = GlobalContainer.getInstance();
        Runnable global = provider();
        Runnable bc = provider();
        container.register(Runnable.class, global);
        container.register(Runnable.class, "user1", "im_bc", bc);

        assertSame(global, container.get(Runnable.class));
        assertSame(bc, container.get(Runnable.class, "user1", "im_bc"));
        assertNull(container.get(Runnable.class, "user1", "im_cc"));
        assertNull(container.get(Runnable.class, "user2", "im_bc"));
    }

    @Test
    public void registeringAgainReplacesAndNullRemoves() {
        GlobalContainer container = GlobalContainer.getInstance();
        Runnable first = provider();
        Runnable second = provider();
        container.register(Runnable.class, "user3", "imba", first);
        container.register(Runnable.class, "user3", "imba", second);
        assertSame(second, container.get(Runnable.class, "user3", "imba"));

        container.register(Runnable.class, "user3", "imba", null);
        assertNull(container.get(Runnable.class, "user3", "imba"));
    }
}
