/*
 * Callback that decides, for each resource described as a map of strings, whether to keep it,
 * remove it, or stop the inspection. Ret carries that verdict with the int codes 0 to 2, which are
 * read through val().
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 资源夹检验器
 */
@Keep
public abstract interface ResourceInspector {

    /**
     * 资源检测
     */
    public abstract Ret onResourceInspect(Map<String, String> resource);

    /**
     * 检验返回的结果
     */
    @Keep
    enum Ret {
        Pass(0), // 保留资源
        Remove(1), // 移除资源
        Stop(2); // 停止检验、移除全部资源
		/**
		 * When this field is set, val() returns the hook's result instead of the stored code.
		 */
		public static transient volatile IpChange $ipChange;
		private int value;

        Ret(int value) {
            this.value = value;
        }

        /**
         * Returns 0 for Pass, 1 for Remove and 2 for Stop, the code matching each constant's
         * declaration order.
         */
        public int val() {
			 IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("val.()I", new Object[]{this})).intValue();
        }

            return value;
        }

        /**
         * Always throws InstantReloadException, naming the unmatched string s, its hash code and
         * the nested class path.
         */
        public static Object ipc$super(Ret ret, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/alibaba/marvel/java/ResourceInspector$Ret"));
        }
    }
}
