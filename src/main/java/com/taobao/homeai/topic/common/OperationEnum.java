/*
 * Maps the numeric operation codes 1, 2, 5 and 6 to constants. Only RECOMMEND and HIDE have a
 * display name; the undo operations have empty names.
 */
package com.taobao.homeai.topic.common;

import com.android.alibaba.ip.runtime.IpChange;

public enum OperationEnum {
    RECOMMEND(1, "推荐"),
    UN_RECOMMEND(2, ""),
    HIDE(5, "隐藏"),
    UN_HIDE(6, "");

    public static transient volatile IpChange $ipChange;
    public int type;
    public String name;

    private OperationEnum(int type, String name) {
        this.name = name;
        this.type = type;
    }

    /**
     * Scans values() in declaration order. Any code without a constant, such as 3, returns null,
     * so callers must handle null.
     */
    public static OperationEnum getEnumByType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OperationEnum) ipChange.ipc$dispatch("getEnumByType.(I)Lcom/taobao/homeai/topic/common/OperationEnum;", new Object[]{new Integer(type)});
        }
        for (OperationEnum o : OperationEnum.values()) {
            if (o.type == (type))
                return o;
        }
        return null;
    }
}
