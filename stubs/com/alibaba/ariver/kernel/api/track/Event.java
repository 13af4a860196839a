// Stand-in for the mini-app kernel's tracked event (com.alibaba.ariver.kernel.api.track.Event): one point of an app's start or run, by its key.
package com.alibaba.ariver.kernel.api.track;

public class Event {
    private final String key;

    public Event(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
