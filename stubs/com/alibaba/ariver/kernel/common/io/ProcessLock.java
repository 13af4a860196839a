// Stand-in for the mini-app kernel's cross-process lock (com.alibaba.ariver.kernel.common.io.ProcessLock): a lock by name, held by one holder at a time (here within this process).
package com.alibaba.ariver.kernel.common.io;

import java.util.HashSet;
import java.util.Set;

public class ProcessLock {
    private static final Set<String> HELD = new HashSet<>();
    private final String name;
    private boolean held;

    public ProcessLock(String name) {
        this.name = name;
    }

    public boolean tryLock() {
        synchronized (HELD) {
            if (!held && HELD.add(name)) {
                held = true;
            }
            return held;
        }
    }

    public void unlock() {
        synchronized (HELD) {
            if (held) {
                HELD.remove(name);
                held = false;
            }
        }
    }
}
