package com.taobao.message.datasdk.kit.chain.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Factory of plain Subscriptions: empty() is live until unsubscribed, unsubscribed() is already
 * unsubscribed.
 */
public final class Subscriptions {

    private static final Subscription UNSUBSCRIBED = new Subscription() {
        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    };

    private Subscriptions() {
    }

    public static Subscription empty() {
        final AtomicBoolean unsubscribed = new AtomicBoolean();
        return new Subscription() {
            @Override
            public void unsubscribe() {
                unsubscribed.set(true);
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        };
    }

    public static Subscription unsubscribed() {
        return UNSUBSCRIBED;
    }
}
