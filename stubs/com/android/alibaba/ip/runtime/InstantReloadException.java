// Stand-in for the instant-patch runtime's InstantReloadException, thrown by ipc$super for an unknown method.
package com.android.alibaba.ip.runtime;

public class InstantReloadException extends Exception {

    public InstantReloadException(String message) {
        super(message);
    }
}
