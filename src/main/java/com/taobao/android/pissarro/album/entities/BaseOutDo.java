/*
 * Abstract serializable base for response objects that carry an api string, a v string and a ret
 * string array, with the payload supplied by each subclass through getData. Each accessor, and
 * toString, first reads the static $ipChange hook. When the hook is null the field is read or
 * written directly. Otherwise the call goes to ipc$dispatch with a method descriptor string and
 * the arguments, and the returned Object is cast to the declared type.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Arrays;

public abstract class BaseOutDo implements Serializable {
    /**
     * Shared by all instances and volatile, so a hook set on another thread is seen on the next
     * call; as a static field it is never written by Java serialization.
     */
    public static transient volatile IpChange $ipChange;
    private String api;
    private String[] ret;
    private String v;

    /**
     * Typed as Object so each subclass can return its own payload shape.
     */
    public abstract Object getData();

    public String getApi() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.api : (String) ipChange.ipc$dispatch("getApi.()Ljava/lang/String;", new Object[]{this});
    }

    public void setApi(String api) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.api = api;
            return;
        }
        ipChange.ipc$dispatch("setApi.(Ljava/lang/String;)V", new Object[]{this, api});
    }

    public String getV() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.v : (String) ipChange.ipc$dispatch("getV.()Ljava/lang/String;", new Object[]{this});
    }

    public void setV(String v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.v = v;
            return;
        }
        ipChange.ipc$dispatch("setV.(Ljava/lang/String;)V", new Object[]{this, v});
    }

    public String[] getRet() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.ret : (String[]) ipChange.ipc$dispatch("getRet.()[Ljava/lang/String;", new Object[]{this});
    }

    public void setRet(String[] ret) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.ret = ret;
            return;
        }
        ipChange.ipc$dispatch("setRet.([Ljava/lang/String;)V", new Object[]{this, ret});
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Arrays.toString prints the array's elements rather than its identity, and prints
            // "null" when ret is unset.
            return "BaseOutDo [api=" + this.api + ", v=" + this.v + ", ret=" + Arrays.toString(this.ret) + "]";
        }
        return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
    }
}
