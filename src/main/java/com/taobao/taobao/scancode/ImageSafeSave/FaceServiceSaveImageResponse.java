/*
 * The response object for the save-image call. It extends BaseOutDo and holds one
 * FaceServiceSaveImageResponseData as its data. The getter and setter go through the static hook
 * when it is set, and ipc$super has no method it can forward to.
 */
package com.taobao.taobao.scancode.ImageSafeSave;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class FaceServiceSaveImageResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    private FaceServiceSaveImageResponseData data;

    /**
     * Overrides getData with the narrower FaceServiceSaveImageResponseData return type, so callers
     * get the typed payload without a cast.
     */
    @Override
    public FaceServiceSaveImageResponseData getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (FaceServiceSaveImageResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/taobao/scancode/ImageSafeSave/FaceServiceSaveImageResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(FaceServiceSaveImageResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/taobao/scancode/ImageSafeSave/FaceServiceSaveImageResponseData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * Has no matching case, so every call throws InstantReloadException with the signature and its
     * hash code.
     */
    public static Object ipc$super(FaceServiceSaveImageResponse response, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/taobao/scancode/ImageSafeSave/FaceServiceSaveImageResponse"));
    }
}
