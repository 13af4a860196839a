// Stand-in for the interaction (hudong) service that the pop-up layer starts (com.taobao.tbhudong.TBHuDongServiceImp): initialize marks it started.
package com.taobao.tbhudong;

public class TBHuDongServiceImp {
    private boolean initialized;

    public void initialize() {
        initialized = true;
    }
}
