/*
 * Declares a request task whose response type is CouponResponse, plus that response holder. Each
 * method first reads the static $ipChange field; if an IpChange is set, the call goes to
 * ipc$dispatch with a method descriptor string and the arguments packed in an Object array, and
 * the local body is skipped. CouponResponse holds a single ApiResponse, which stays null until
 * setData stores one.
 */
package com.taobao.tao.detail.biz.api5.desc;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mtop.api.ApiResponse;
import com.taobao.tao.detail.biz.api5.common.AsynApiTask;

import mtopsdk.mtop.domain.BaseOutDo;

public class CouponBussiness extends AsynApiTask {
    /**
     * Shared by every instance and volatile, so a value assigned on one thread is seen by calls on
     * others; while it is null, every method runs its own body.
     */
    public transient static volatile IpChange $ipChange;

    public CouponBussiness(Context context) {
        super(context);
    }

    @Override
    public Class<? extends BaseOutDo> getResponseClass() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The dispatched result is cast to Class, so a returned object of any other type fails
            // here with ClassCastException.
            return (Class) change.ipc$dispatch("a.()Ljava/lang/Class;", new Object[]{this});
        }
        return CouponResponse.class;
    }

    // Instant-run hook for patched super calls; no super method is handled here.
    public static Object ipc$super(CouponBussiness bussiness, String s, Object... os) throws InstantReloadException {
        // Calling hashCode first makes a null name throw NullPointerException before the message
        // below is built.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tao/detail/biz/api5/desc/CouponBussiness"));
    }

    public static class CouponResponse extends BaseOutDo {
        public transient static volatile IpChange $ipChange;
        private ApiResponse data;
        /**
         * Overrides the base accessor; it returns the stored ApiResponse, or null if setData was
         * never called and no patch is installed.
         */
        @Override

        public ApiResponse getData() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (ApiResponse) change.ipc$dispatch("getData.()Lcom/taobao/mtop/api/ApiResponse;", new Object[]{this});
            }
            return this.data;
        }

        public void setData(ApiResponse apiResponse) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("setData.(Lcom/taobao/mtop/api/ApiResponse;)V", new Object[]{this, apiResponse});
                // Returning here lets the dispatched call replace the field write instead of
                // running before it.
                return;
            }
            this.data = apiResponse;
        }

        // Instant-run hook for patched super calls; no super method is handled here.
        public static Object ipc$super(CouponResponse response, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/tao/detail/biz/api5/desc/CouponBussiness$CouponResponse"));
        }
    }
}
