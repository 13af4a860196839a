/*
 * Holds one process-wide wallet flag that is read and written through static methods. Each method
 * defers to the $ipChange dispatcher when it is set, and in that case the field is left untouched.
 */
package com.alipay.android.app.render.api;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 保存 isWallet 字段值
 */
public class RenderEnv {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays false until setIsWallet stores another value.
     */
    private static boolean wallet = false;

    public static boolean isWallet() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            return (((Boolean) ipChange.ipc$dispatch("isWallet.()Z", new Object[0])).booleanValue());

        }

        return wallet;

    }

    public static void setIsWallet(boolean isWallet) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {

            ipChange.ipc$dispatch("setIsWallet.(Z)V", new Object[]{new Boolean(isWallet)});

        } else {

            wallet = isWallet;

        }

    }

}
