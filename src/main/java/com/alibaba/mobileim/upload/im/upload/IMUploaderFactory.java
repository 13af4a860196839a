/*
 * Gives the upload code a fresh IMUploader on every generate() call, unless $ipChange takes the
 * call.
 */
package com.alibaba.mobileim.upload.im.upload;

import com.android.alibaba.ip.runtime.IpChange;

import tb.Uploader;
import tb.UploaderFactory;

/**
 * 上传工厂
 */
public class IMUploaderFactory implements UploaderFactory {
    public static transient volatile IpChange $ipChange;

    @Override
    public Uploader generate() {
        IpChange change = $ipChange;
        if(change != null){
            return (Uploader) change.ipc$dispatch("generate.()Ltb/acf;", new Object[]{this});
        }
        return new IMUploader();
    }
}
