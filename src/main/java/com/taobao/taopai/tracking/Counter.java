/*
 * Named integer tally that starts at the constructor's count and goes up by one with each
 * increment call.
 */
package com.taobao.taopai.tracking;

public class Counter {
    public final String name;
    private int count;

    public Counter(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void increment() {
        ++count;
    }
}
