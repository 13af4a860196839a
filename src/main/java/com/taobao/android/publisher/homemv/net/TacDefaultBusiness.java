/*
 * A BaseTacBusiness subclass that supplies a fixed ms code and no parameters; the $ipChange hook
 * can replace either result.
 */
package com.taobao.android.publisher.homemv.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class TacDefaultBusiness extends BaseTacBusiness {

    public static transient volatile IpChange $ipChange;

    public TacDefaultBusiness(BusinessCallback callback) {
        super(callback);
    }

    @Override
    public
    @NonNull
    String getMsCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        //TODO 这个id是什么？
        return "2019070905";
    }

    @Override
    public
    @Nullable
    Map<String, String> getParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, String>) ipChange.ipc$dispatch("e.()Ljava/util/Map;", new Object[]{this});
        }
        // Returns null rather than an empty map, so whatever reads getParams() must handle null,
        // as the @Nullable marks.
        return null;
    }
}
