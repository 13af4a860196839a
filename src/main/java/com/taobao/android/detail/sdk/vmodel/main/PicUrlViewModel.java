/*
 * View model holding one picture url taken from the mapping's picUrl key. The constructor stores
 * it with null turned into an empty string. isValid requires that url to be non-empty and the
 * parent's own isValid to pass, and getViewModelType returns a fixed code. The overridden methods
 * route through the static $ipChange hook when it is set, and ipc$super lets that hook reach the
 * parent isValid through the private super$isValid bridge.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.DataUtils;

/**
 * 一个字符串url
 *
 */
public class PicUrlViewModel extends MainViewModel {
    public static transient volatile IpChange $ipChange;

    /**
     * 图片地址
     */
    public String picUrl;

    public PicUrlViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // With no mapping the constructor returns early and picUrl stays null, which isValid
        // treats the same as empty.
        if (componentModel.mapping == null) {
            return;
        }

        picUrl = DataUtils.nullToEmpty(componentModel.mapping.getString("picUrl"));
    }

    @Override
    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else {
            // Because && short-circuits, the parent check runs only when picUrl is non-empty.
            return !TextUtils.isEmpty(picUrl)
                    && super.isValid();
        }
    }

    public static Object ipc$super(PicUrlViewModel viewModel, String methodSignature, Object... args) throws InstantReloadException {
        // Only one signature hash is recognised; any other throws InstantReloadException, while
        // the match returns the parent isValid result boxed as a Boolean.
        if (methodSignature.hashCode() != 67041405) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/android/detail/sdk/vmodel/main/l"));
        }
        boolean valid = viewModel.super$isValid();
        return new Boolean(valid);
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        } else {
            return 30027;
        }
    }

    /**
     * Bridge that calls MainViewModel.isValid, skipping this class's override, so the static
     * ipc$super can reach it.
     */
    private boolean super$isValid() {
        return super.isValid();
    }

}
