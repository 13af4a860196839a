/*
 * Keeps a lazily created list of extra IParam objects and writes each one's pairs into a map the
 * caller supplies. Subclasses call super.toMap before writing their own keys, so any extras land
 * first and a subclass value replaces an extra that used the same key.
 */
package com.alibaba.marvel.param;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class BaseParam implements IParam {
    /**
     * When this is non-null, each method hands its call and arguments to it and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private List<IParam> params;

    @Override
    public void toMap(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toMap.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        if (params != null && !params.isEmpty()) {
            for (IParam param : params) {
                param.toMap(map);
            }
        }
    }

    @Override
    public void addExtra(IParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addExtra.(Lcom/alibaba/marvel/param/IParam;)V", new Object[]{this, param});
            return;
        }
        // The list only exists after the first addExtra, which is why toMap checks for null.
        if (params == null)
            params = new ArrayList<>();
        params.add(param);
    }
}
