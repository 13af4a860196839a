// Stand-in for the sign-in service's server environments (com.taobao.login4android.constants).
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE, PRE, DEV
}
