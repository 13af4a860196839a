/*
 * Holds one lazily created shared instance whose public, mutable fields carry six zip download
 * address strings and the two strings "false" and "true". While $ipChange is set, getInstance
 * hands the whole call to it and returns whatever it yields; otherwise it builds the instance once
 * under a class lock.
 */
package com.taobao.uc;

import com.android.alibaba.ip.runtime.IpChange;

public class DownloadUrls {
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so that a thread that sees a non-null reference also sees a fully built object.
     */
    private static volatile DownloadUrls instance;

    public static DownloadUrls getInstance(){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (DownloadUrls)ipChange.ipc$dispatch("a.()Lcom/taobao/uc/a;",new Object[0]);
        }

        // The unlocked check avoids taking the lock once the instance exists, and the check inside
        // the lock stops two racing threads from each creating one.
        if(instance == null){
            synchronized (DownloadUrls.class){
                if(instance == null){
                    instance = new DownloadUrls();
                }
            }
        }
        return instance;

    }

    public String firstZipUrl = "https://files.example/freedom/58245/compress/c59696e5bb023f82ccc39e89529890fd.zip",
            secondZipUrl = "https://files.example/freedom/58245/compress/aba02183f6ba3d15395e30943a92c895.zip",
    thirdZipUrl = "https://files.example/freedom/58245/compress/63303ed74e354ee7cce73e986f0ab432.zip",
    fourthZipUrl = "https://files.example/freedom/58245/compress/fa33654cbc028e664fc30f0f7bf9b31b.zip",
    fifthZipUrl = "https://files.example/freedom/58245/compress/ed440ad4156835dfacd37e3e3d1eb79f.zip",
    sixthZipUrl = "https://files.example/freedom/58245/compress/692bacad0e017c6af9afd1565ccd594e.zip";

    public String disabledFlag = "false";
    public String enabledFlag = "true";
}
