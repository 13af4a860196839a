/*
 * One recovery step, run with the caller's identifier.
 */
package com.taobao.message.recovery;

public interface IRecovery {

    public void recovery(String identifier);
}
