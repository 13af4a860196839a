/*
 * The middle layer of the save-image response, holding the
 * FaceServiceSaveImageResponseDataMtopBaseResult reached through getData. Its getter and setter
 * use the static hook when it is set, and the field otherwise.
 */
package com.taobao.taobao.scancode.ImageSafeSave;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FaceServiceSaveImageResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setMtopBaseResult is called, so readers of the result must handle null.
     */
    private FaceServiceSaveImageResponseDataMtopBaseResult MtopBaseResult;

    public FaceServiceSaveImageResponseDataMtopBaseResult getMtopBaseResult() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (FaceServiceSaveImageResponseDataMtopBaseResult)ipChange.ipc$dispatch("getMtopBaseResult.()Lcom/taobao/taobao/scancode/ImageSafeSave/FaceServiceSaveImageResponseDataMtopBaseResult;", new Object[]{this}) : this.MtopBaseResult;
    }

    public void setMtopBaseResult(FaceServiceSaveImageResponseDataMtopBaseResult MtopBaseResult) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMtopBaseResult.(Lcom/taobao/taobao/scancode/ImageSafeSave/FaceServiceSaveImageResponseDataMtopBaseResult;)V", new Object[]{this, MtopBaseResult});
        } else {
            this.MtopBaseResult = MtopBaseResult;
        }
    }
}
