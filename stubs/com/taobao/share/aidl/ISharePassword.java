// Stand-in for the share bundle's password service interface (com.taobao.share.aidl.ISharePassword): keeps a shared link's password in the history.
package com.taobao.share.aidl;

public interface ISharePassword {
    void putPassworToHistory(String url, String password);
}
