/*
 * A Runnable base whose run calls doWork and prints, rather than propagates, any Exception it
 * throws.
 */
package com.taobao.homeai.common;

public abstract class SafeTask implements Runnable {

    @Override
    public void run() {
        try {
            doWork();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void doWork();
}
