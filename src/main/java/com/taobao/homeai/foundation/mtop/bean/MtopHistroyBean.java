package com.taobao.homeai.foundation.mtop.bean;

/**
 * One recent mtop call: its API and the answer's return code.
 */
public class MtopHistroyBean {
    public String api;
    public String retCode;

    @Override
    public String toString() {
        return api + " " + retCode;
    }
}
