// The IM channel's protocol packer (com.alibaba.mobileim.channel.itf.ItfPacker): a message that packs itself into the bytes sent and reads itself from the bytes received.
package com.alibaba.mobileim.channel.itf;

public interface ItfPacker {
    /** The message as the bytes sent. */
    byte[] packData();

    /** Reads the message from the bytes received: 0 when it read well, else an error code. */
    int unpackData(byte[] data);
}
