/*
 * Declares only DataType, which names three kinds of data; there are no other members.
 */
package com.taobao.ugcvision.liteeffect;

public final class DataManager {

    public enum DataType {
        EXTERNAL_INDEX_DATA,

        BIND_DATA,

        SRC_DATA;
    }

}
