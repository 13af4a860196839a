/*
 * Thread factory that gives every thread it creates the same fixed name, with no counter or
 * per-thread suffix.
 */
package com.taobao.taopai.business.image.util;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, namePrefix);
    }
}
