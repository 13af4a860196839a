// Stand-in for com.taobao.message.datasdk.kit.chain.core.exceptions.Exceptions, a class that the first commit uses and holds in no file of its package, written from its callers: Tells the errors a chain may hand to onError from those it must let through.
package com.taobao.message.datasdk.kit.chain.core.exceptions;

/**
 * Tells the errors a chain may hand to onError from those it must let through.
 */
public final class Exceptions {

    private Exceptions() {
    }

    /**
     * Rethrows what must not be swallowed: an undeliverable onError, and the VM's own errors
     * (out of memory, stack overflow, a class that failed to link).
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof OnErrorFailedException) {
            throw (OnErrorFailedException) t;
        } else if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
