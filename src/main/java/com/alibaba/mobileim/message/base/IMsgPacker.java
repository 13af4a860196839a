/*
 * Converts an IMsg into a byte array through a single method.
 */
package com.alibaba.mobileim.message.base;

public interface IMsgPacker {
    public byte[] packMessage(IMsg msg);
}
