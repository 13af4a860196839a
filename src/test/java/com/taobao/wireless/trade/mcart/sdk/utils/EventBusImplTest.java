package com.taobao.wireless.trade.mcart.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class EventBusImplTest {

    static class Inbox implements Observer {
        final List<Object> got = new ArrayList<>();

        @Override
        public void update(Observable topic, Object object) {
            got.add(object);
        }
    }

    @Test
    public void publishesToTheTopicsSubscribersUntilTheyLeave() {
        EventBus bus = EventBusImpl.getInstance();
        assertSame(bus, EventBusImpl.getInstance());
        Inbox cart = new Inbox();
        Inbox other = new Inbox();
        bus.subscribe("cart.refresh", cart);
        bus.subscribe("cart.other", other);

        bus.publish("cart.refresh", "first");
        bus.publish("cart.refresh", "second");
        assertEquals(2, cart.got.size());
        assertEquals("second", cart.got.get(1));
        assertEquals(0, other.got.size());

        bus.unsubscribe("cart.refresh", cart);
        bus.publish("cart.refresh", "third");
        assertEquals(2, cart.got.size());

        bus.subscribe("cart.refresh", cart);
        bus.publish("cart.refresh", "fourth");
        assertEquals(3, cart.got.size());
        bus.unsubscribe("cart.refresh", cart);
        bus.unsubscribe("cart.other", other);
    }
}
