package com.taobao.pha.core;

/**
 * The state that the pages of one PHA environment share: ready once a script giving it to a page
 * is held.
 */
public class StateStore {
    private String script;

    public boolean isReady() {
        return script != null;
    }

    /** The script that gives a page the shared state; null while there is none. */
    public String getScript() {
        return script;
    }
}
