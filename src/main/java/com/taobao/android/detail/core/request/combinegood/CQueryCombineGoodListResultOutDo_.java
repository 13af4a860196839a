/*
 * Response envelope whose typed payload is a CQueryCombineGoodListResult. Reading and writing data
 * normally goes straight to the private field. When a patch object sits in the static $ipChange,
 * each call is instead handed to its ipc$dispatch with a method-signature string, the instance and
 * any argument. In that case the field is not touched.
 */
package com.taobao.android.detail.core.request.combinegood;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class CQueryCombineGoodListResultOutDo_ extends BaseOutDo{
    /**
     * The hook is shared by every instance and is volatile, so a patch installed on one thread is
     * seen by callers on others.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds null until setData stores a result.
     */
    private CQueryCombineGoodListResult data;

    @Override
    public CQueryCombineGoodListResult getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (CQueryCombineGoodListResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/request/combinegood/CQueryCombineGoodListResult;", new Object[]{this});
    }

    public void setData(CQueryCombineGoodListResult cQueryCombineGoodListResult) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.data = cQueryCombineGoodListResult;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/request/combinegood/CQueryCombineGoodListResult;)V", new Object[]{this, cQueryCombineGoodListResult});
        }
    }

    /**
     * Patched code has no super methods to reach here, so every name ends in
     * InstantReloadException.
     */
    public static Object ipc$super(CQueryCombineGoodListResultOutDo_ cQueryCombineGoodListResultOutDo_, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/combinegood/CQueryCombineGoodListResultOutDo_"));
    }
}
