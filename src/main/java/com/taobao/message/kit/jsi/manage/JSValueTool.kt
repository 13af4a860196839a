/*
 * Groups four one-line helpers over the jsi.standard types so callers reach them through a single
 * object: one reads an argument by index and three construct new values from the given inputs.
 * Each method first checks the shared $ipChange field and, when it is set, forwards its
 * name-and-signature string with its arguments to ipc$dispatch and casts the result, instead of
 * running its own body.
 */
package com.taobao.message.kit.jsi.manage

import com.alibaba.jsi.standard.c
import com.alibaba.jsi.standard.js.a
import com.alibaba.jsi.standard.js.h
import com.alibaba.jsi.standard.js.j
import com.alibaba.jsi.standard.js.o
import com.alibaba.jsi.standard.js.s
import com.alibaba.jsi.standard.js.w
import com.android.alibaba.ip.runtime.IpChange

object JSValueTool {
        /**
         * When non-null, all four methods forward to it and return its cast result.
         */
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null

        fun getArg(args: a, i: Int): w {
            if (`$ipChange` is IpChange) {
                return `$ipChange`!!.`ipc$dispatch`("getArg.(Lcom/alibaba/jsi/standard/js/a;I)Lcom/alibaba/jsi/standard/js/w;", arrayOf<Any>(this, args, i)) as w
            }else {
                return args.a(i)
            }
        }
        fun newString(v: String): s {
            if (`$ipChange` is IpChange) {
                return `$ipChange`!!.`ipc$dispatch`("newString.(Ljava/lang/String;)Lcom/alibaba/jsi/standard/js/s;", arrayOf<Any>(this, v)) as s
            }else{
                return s(v)
            }
        }

        fun newObj(jsC: c): o {
            if (`$ipChange` is IpChange) {
                return `$ipChange`!!.`ipc$dispatch`("newObj.(Lcom/alibaba/jsi/standard/c;)Lcom/alibaba/jsi/standard/js/o;", arrayOf<Any>(this, jsC)) as o
            }else {
                return o(jsC)
            }
        }

        /**
         * jsCb and name are passed to j's constructor unchanged, in that order after jsC.
         */
        fun newFunc(jsC: c,jsCb: h, name: String): j{
            if (`$ipChange` is IpChange) {
                return `$ipChange`!!.`ipc$dispatch`("newFunc.(Lcom/alibaba/jsi/standard/c;Lcom/alibaba/jsi/standard/js/h;Ljava/lang/String;)Lcom/alibaba/jsi/standard/js/j;", arrayOf<Any>(this, jsC,jsCb, name)) as j
            }else{
                return j(jsC, jsCb, name)
            }
        }
}
