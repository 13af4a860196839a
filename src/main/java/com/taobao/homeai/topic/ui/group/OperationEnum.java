/*
 * Maps numeric operation types to constants and display labels; the undo variants carry empty
 * labels.
 */
package com.taobao.homeai.topic.ui.group;

public enum  OperationEnum {
    RECOMMEND(1, "推荐"),
    UN_RECOMMEND(2, ""),

    HIDE(5,"隐藏"),
    UN_HIDE(6,"");

    public String name;
    public int type;
    OperationEnum(int type, String name) {
        this.name = name;
        this.type = type;
    }

    public static OperationEnum getEnumByType(int type) {
        for (OperationEnum operationEnum : OperationEnum.values()) {
            if (operationEnum.type == type) {
                return operationEnum;
            }
        }
        // Unlisted types such as 3 or 4 yield null, so callers must check.
        return null;
    }
}
