// Stand-in for com.taobao.homeai.foundation.mtop.bean.MtopHistroyBean, a class that the first commit uses and holds in no file of its package, written from its callers: One recent mtop call: its API and the answer's return code.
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
