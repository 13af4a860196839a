// The IM channel's JSON message body (com.alibaba.mobileim.channel.itf.JsonPacker): a message packs itself into its JSON text and reads itself back from it.
package com.alibaba.mobileim.channel.itf;

public interface JsonPacker {

    String packData();

    /** @return 0 when the text was read, else an error code */
    int unpackData(String jsonData);
}
