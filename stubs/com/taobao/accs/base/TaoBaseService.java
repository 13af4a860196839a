// Stand-in for com.taobao.accs.base.TaoBaseService: the ACCS push service's base, here only its connection state record
package com.taobao.accs.base;

import java.io.Serializable;

public abstract class TaoBaseService {
    public static class ConnectInfo implements Serializable {
        public boolean connected;
    }
}
