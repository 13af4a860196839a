/*
 * Builds IAPApi instances backed by APApiImlV1. The two overloads differ only in whether a server
 * flag is passed on, and each first forwards to an installed IpChange dispatcher when one is set.
 */
package com.alipay.mm.sdk.openapi;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public class APAPIFactory {

    /**
     * When this is non-null, each factory method hands its call and arguments to it instead of
     * constructing an instance.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * 生成支付宝IAPApi的实例
     *
     * @param context 应用的context
     * @param appId   应用的appId
     */
    public static IAPApi createZFBApi(Context context, String appId, boolean server) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            // The signature string names the overload being dispatched, so the dispatcher can tell
            // the two overloads apart.
            return (IAPApi)ipChange.ipc$dispatch("createZFBApi.(Landroid/content/Context;Ljava/lang/String;Z)Lcom/alipay/mm/sdk/openapi/IAPApi;",new Object[]{context,appId,server});
        }

        return new APApiImlV1(context, appId,server);
    }

    /**
     * 生成支付宝IAPApi的实例
     *
     * @param context 应用的context
     * @param appId   应用的appId
     */
    public static IAPApi createZFBApi(Context context, String appId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (IAPApi)ipChange.ipc$dispatch("createZFBApi.(Landroid/content/Context;Ljava/lang/String;)Lcom/alipay/mm/sdk/openapi/IAPApi;",new Object[]{context,appId});
        }

        return new APApiImlV1(context, appId);
    }

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private APAPIFactory() {
    }
}
