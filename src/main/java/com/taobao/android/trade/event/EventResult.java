/*
 * Reports whether handling an event succeeded, along with an optional Bundle of extras. SUCCESS
 * and FAILURE are shared constants: isSuccess returns true and false respectively, and getExtras
 * returns null for both, so callers that need extras must supply their own implementation.
 */
package com.taobao.android.trade.event;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public interface EventResult {

    boolean isSuccess();

    Bundle getExtras();

    EventResult SUCCESS = new EventResult() {

        // Each anonymous constant has its own $ipChange field, so each one can be taken over
        // separately from the other.
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean isSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean)ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            return true;
        }

        @Override
        public Bundle getExtras() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Bundle)ipChange.ipc$dispatch("b.()Landroid/os/Bundle;", new Object[]{this});
            }
            return null;
        }
    };
    /**
     * Differs from SUCCESS only in that isSuccess returns false.
     */
    EventResult FAILURE = new EventResult() {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean isSuccess() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean)ipChange.ipc$dispatch("a.()Z", new Object[]{this});
            }
            return false;
        }

        @Override
        public Bundle getExtras() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Bundle)ipChange.ipc$dispatch("b.()Landroid/os/Bundle;", new Object[]{this});
            }
            return null;
        }
    };
}
