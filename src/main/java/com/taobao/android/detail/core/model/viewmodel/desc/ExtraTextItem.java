/*
 * Description item holding one line of extra text parsed from JSON. Every method first checks the
 * shared static $ipChange hook: when the hook is set, the call is forwarded to it and the local
 * body is skipped. ipc$super and super$getInfo let that hook reach the superclass getInfo.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.core.DescDivisionTitleViewModel;
import app.core.DescViewModel;

public class ExtraTextItem extends DescViewModel {
    public static transient volatile IpChange $ipChange;

    /**
     * Set only by parseJson from the "extraText" key, and left null when that key is absent.
     */
    public String extraText;
    /**
     * Overwritten on each getInfo call made without the hook by whatever the superclass returns,
     * so it holds the latest result rather than a first-call cache.
     */
    public DescDivisionTitleViewModel cachedInfo;

    public ExtraTextItem(ComponentModel model) {
        super(model);
    }

    @Override
    public void parseJson(JSONObject jsonObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObj});
        } else {
            extraText = jsonObj.getString("extraText");
        }
    }

    @Override
    public DescDivisionTitleViewModel getInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DescDivisionTitleViewModel) ipChange.ipc$dispatch("e.()Ltb/bfl;", new Object[]{this});
        }
        cachedInfo = super.getInfo();
        return cachedInfo;
    }

    @Override
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        // The item counts as empty when the inherited getContent() yields null or an empty value;
        // getContent() is called once for each check.
        return getContent() == null || getContent().isEmpty();
    }

    public static Object ipc$super(ExtraTextItem instance, String methodName, Object... args) throws InstantReloadException {
        // Matches the requested method name by its hash code. The one known case routes to the
        // superclass getInfo, and any other name throws InstantReloadException naming the method
        // and its hash.
        switch (methodName.hashCode()) {
            case 768168690:
                return instance.super$getInfo();
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/model/viewmodel/desc/k"));
        }
    }

    /**
     * Outside code cannot call super.getInfo() on an instance, so this private bridge lets
     * ipc$super reach it.
     */
    private DescDivisionTitleViewModel super$getInfo() {
        return super.getInfo();
    }
}
