/*
 * Builds a new BirdNestRender on each create call unless a dispatcher is installed.
 */
package com.alipay.android.app.render.api;

import com.alipay.android.app.render.api.ext.BirdNestRender;
import com.android.alibaba.ip.runtime.IpChange;

public class CashierRenderFactory {
    public static transient volatile IpChange $ipChange;

    public static BirdNestRender create() {

        IpChange ipChange = $ipChange;
        // A non-null $ipChange takes over the call, and the object it returns is cast to
        // BirdNestRender.
        if (ipChange != null) {
            return (BirdNestRender) ipChange.ipc$dispatch("create.()Lcom/alipay/android/app/render/api/ext/BirdNestRender;", new Object[0]);
        } else {
            return new BirdNestRender();
        }

    }
}
