/*
 * Holds an encryption on/off flag and a table-to-columns map, both kept in the disabled, empty
 * state: the flag starts false and the static block clears the map at class load.
 */
package com.taobao.message.ui.expression.wangxin.olddb;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataEncryptUtils {

    public static transient volatile IpChange $ipChange;

    private static boolean enableEncrypt = false;

    public static void disableEncrypt() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("disableEncrypt.()V",new Object[0]);
            return;
        }
        enableEncrypt = false;
        sEncryptedTableColumnInfo.clear();

    }

    public static boolean isEnableEncrypt() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Boolean)ipChange.ipc$dispatch("isEnableEncrypt.()Z",new Object[0])).booleanValue();
        }
        return enableEncrypt;
    }

    private static Map<String, List<String>> sEncryptedTableColumnInfo = new HashMap<String, List<String>>();

    static {
        if (!enableEncrypt) {
            disableEncrypt();
        }
    }

    /**
     * Clears the map but leaves enableEncrypt unchanged.
     */
    public static void setNoEncryptFlag() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("setNoEncryptFlag.()V",new Object[0]);
            return;
        }
        sEncryptedTableColumnInfo.clear();

    }

}
