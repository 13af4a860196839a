// Stand-in for the sensor collection SDK's event (com.taobao.collection.common.CollectionData): the code it answers and the collected data.
package com.taobao.collection.common;

public class CollectionData {
    private Code code;
    private Object data;

    public Code getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
