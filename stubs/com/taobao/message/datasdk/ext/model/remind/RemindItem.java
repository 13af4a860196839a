// Stand-in for com.taobao.message.datasdk.ext.model.remind.RemindItem: one tag of a conversation's remind map, read from its JSON, with the time it expires
package com.taobao.message.datasdk.ext.model.remind;

public class RemindItem {

    /** When the tag expires, in milliseconds of server time. */
    public long expireTime;
}
