/*
 * Tracks the outcome of a scan-image upload started by UploadScanImageTask. onStart, onProgress
 * and onError only defer to DefaultFileUploadListener. onFinish also sends a UT control hit on
 * page Page_huoyan carrying the code type, the returned bizId and, when present, the rectangle's
 * four edges. As in the other classes, a non-null $ipChange takes over every callback, and
 * ipc$super lets it reach the parent implementations through the private super$ helpers.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.graphics.Rect;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import mtopsdk.mtop.upload.DefaultFileUploadListener;
import mtopsdk.mtop.upload.domain.b;

public class UploadResultListener extends DefaultFileUploadListener {
    public static transient volatile IpChange $ipChange;

    public final UploadScanImageTask owner;
    public final String type;
    /**
     * Rectangle computed by UploadScanImageTask; it may be null, in which case the hit carries no
     * position properties.
     */
    public final Rect rect;

    public UploadResultListener(UploadScanImageTask owner, String type, Rect rect) {
        this.owner = owner;
        this.type = type;
        this.rect = rect;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        } else {
            super.onStart();
        }
    }

    @Override
    public void onProgress(int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
        } else {
            super.onProgress(progress);
        }
    }

    @Override
    public void onFinish(b resInfo, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/b;Ljava/lang/String;)V", new Object[]{this, resInfo, bizId});
        } else {
            super.onFinish(resInfo, bizId);
            // A null bizId sends nothing; the parent's onFinish has already run either way.
            if(bizId != null){
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("Page_huoyan", "Button-Postcode");
                builder.setProperty("type", type);
                builder.setProperty("content", bizId);
                if(rect != null){
                    // Each edge becomes a string by concatenating it with an empty string; right
                    // and bottom are sent as they are under the keys width and hight, not as
                    // differences from left and top.
                    builder.setProperty("x", rect.left + "");
                    builder.setProperty("y", rect.top + "");
                    builder.setProperty("width", rect.right + "");
                    builder.setProperty("hight", rect.bottom + "");
                }
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                String msg = "uploadurl is success" + bizId;
            }

        }
    }

    @Override
    public void onError(String retCodeStr, String errCode, String errMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, retCodeStr, errCode, errMsg});
        } else {
            super.onError(retCodeStr, errCode, errMsg);
            String msg = "uploadonFinish~~~~~~~~~errCode:" + errCode + "errMsg:" + errMsg;
        }
    }

    /**
     * Compares the hash code of name with four fixed values, each calling one super$ helper with
     * args cast to that method's parameter types and returning null; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(UploadResultListener listener, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1543444521:
                listener.super$onFinish((b) args[0], (String) args[1]);
                return null;
            case -1761970:
                listener.super$onError((String) args[0], (String) args[1], (String) args[2]);
                return null;
            case 1590228400:
                listener.super$onProgress(((Number) args[0]).intValue());
                return null;
            case 2133689546:
                listener.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/taobao/scancode/gateway/activity/ScanMainFragment$CustomDecodeResultProcesser$4$1"));
        }
    }

    /**
     * Private bridges that give ipc$super a way to run the parent's callbacks, since a static
     * method cannot use super.
     */
    private void super$onFinish(b resInfo, String bizId) {
        super.onFinish(resInfo, bizId);
    }

    private void super$onError(String retCodeStr, String errCode, String errMsg) {
        super.onError(retCodeStr, errCode, errMsg);
    }

    private void super$onProgress(int progress) {
        super.onProgress(progress);
    }

    private void super$onStart() {
        super.onStart();
    }
}
