/*
 * Holds one inbox entry as a mutable object: a boxed row id, an int type, a key, a data string, a
 * column type and three long times. Values come in through the 8-argument constructor or the
 * setters, and go out through the getters and toString. Each accessor checks the class-wide static
 * $ipChange; when it is set, the call is forwarded to it by a name-and-descriptor string, and
 * otherwise the field is used directly.
 */
package com.taobao.message.datasdk.orm.model;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageInboxPO{

    public static transient volatile IpChange $ipChange;
    /**
     * Only id is boxed. type and the three times are primitives, so a fresh object holds 0 in them
     * rather than null.
     */
    private Long id;

    //类型
    private int type;

    /**
     * Starts as an empty string rather than null when the no-arg constructor is used. The
     * 8-argument constructor and setKey replace it with whatever is passed, including null.
     */
    private String key = "";

    private String data;

    private String columnType;

    //创建时间
    private long createTime;

    //修改时间
    private long modifyTime;

    //服务器时间
    private long serverTime;

    public MessageInboxPO() {
    }

    public MessageInboxPO(Long id, int type, String key, String data, String columnType, long createTime, long modifyTime,
                          long serverTime) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.data = data;
        this.columnType = columnType;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        // The dispatch result comes back as an Object, is treated as any Number and narrowed with
        // intValue, so either an Integer or a Long works; a null result throws
        // NullPointerException.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue() : type;
    }

    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
        } else {
            this.type = type;
        }
    }

    public String getColumnType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getColumnType.()Ljava/lang/String;", new Object[]{this}) : columnType;
    }

    public void setColumnType(String columnType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColumnType.(Ljava/lang/String;)V", new Object[]{this, columnType});
        } else {
            this.columnType = columnType;
        }
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this}) : key;
    }

    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            this.key = key;
        }
    }

    public String getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getData.()Ljava/lang/String;", new Object[]{this}) : data;
    }

    public void setData(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public long getCreateTime() {
        IpChange ipChange = $ipChange;
        // Uses the same unboxing as getType, but with longValue to match the J (long) descriptor;
        // the long setters box their argument with new Long in the same way.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getCreateTime.()J", new Object[]{this})).longValue() : createTime;
    }

    public void setCreateTime(long createTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCreateTime.(J)V", new Object[]{this, new Long(createTime)});
        } else {
            this.createTime = createTime;
        }
    }

    public long getModifyTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getModifyTime.()J", new Object[]{this})).longValue() : modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setModifyTime.(J)V", new Object[]{this, new Long(modifyTime)});
        } else {
            this.modifyTime = modifyTime;
        }
    }

    public long getServerTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getServerTime.()J", new Object[]{this})).longValue() : serverTime;
    }

    public void setServerTime(long serverTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setServerTime.(J)V", new Object[]{this, new Long(serverTime)});
        } else {
            this.serverTime = serverTime;
        }
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[]{this}) : id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Prints every field. key, data and columnType are quoted, while id, type and the times
        // are not; a fresh object prints as MessageInboxPO{id=null, type=0, key='', data='null',
        // columnType='null', createTime=0, modifyTime=0, serverTime=0}.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "MessageInboxPO{id=" + this.id + ", type=" + this.type + ", key='" + this.key + '\'' + ", data='" + this.data + '\'' + ", columnType='" + this.columnType + '\'' + ", createTime=" + this.createTime + ", modifyTime=" + this.modifyTime + ", serverTime=" + this.serverTime + '}';
    }
}
