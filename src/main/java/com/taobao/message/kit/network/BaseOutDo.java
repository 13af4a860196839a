/*
 * Serializable base for a response object that carries an api name, v and a ret string array. Each
 * subclass supplies the payload through getData.
 */
package com.taobao.message.kit.network;

import java.io.Serializable;
import java.util.Arrays;

public abstract class BaseOutDo implements Serializable {
    private String api;
    private String v;
    private String[] ret;

    public BaseOutDo() {
    }

    public abstract Object getData();

    public String getApi() {
        return this.api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return this.v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String[] getRet() {
        return this.ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    /**
     * The payload from getData is left out, and Arrays.toString prints a null ret as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("BaseOutDo [api=").append(this.api);
        builder.append(", v=").append(this.v);
        builder.append(", ret=").append(Arrays.toString(this.ret)).append("]");
        return builder.toString();
    }
}
