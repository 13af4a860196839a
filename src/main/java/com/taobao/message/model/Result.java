/*
 * Pairs a payload of any type with an int that says where it came from: local, remote or an
 * update. Instances come only from the obtain factories, because the constructor is private.
 */
package com.taobao.message.model;

public class Result<T> {

    public static final int DATA_INFO_LOCAL = 0;
    public static final int DATA_INFO_REMOTE = 1;
    public static final int DATA_INFO_UPDATE = 2;
    private int dataInfo;
    private T data;

    private Result() {
    }

    public int getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(int dataInfo) {
        this.dataInfo = dataInfo;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static <T> Result<T> obtain(T data) {
        Result<T> ret = new Result<T>();
        ret.setData(data);
        // Without an explicit source, the result is tagged DATA_INFO_LOCAL.
        ret.setDataInfo(Result.DATA_INFO_LOCAL);
        return ret;
    }

    /**
     * dataInfo is stored unchecked, so values outside 0 to 2 are kept as given.
     */
    public static <T> Result<T> obtain(T data, int dataInfo) {
        Result<T> ret = new Result<T>();
        ret.setDataInfo(dataInfo);
        ret.setData(data);
        return ret;
    }

    @Override
    public String toString() {
        return "Result{" +
                "dataInfo=" + dataInfo +
                ", data=" + data +
                '}';
    }
}
