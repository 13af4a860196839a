// Stand-in for the router's page-identity contract (com.taobao.android.nav): a screen that names itself by a code, so the router can tell two pages of one class apart; the router does not read it here.
package com.taobao.android.nav;

public interface MediaNode2 {
    String uniqueActivityCode();
}
