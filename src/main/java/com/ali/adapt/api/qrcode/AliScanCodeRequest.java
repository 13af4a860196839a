/*
 * Holds the settings of a scan request: a chainable setter picks barcode or QR mode, and a getter
 * reports that mode as the short string stored on the chosen ScanType. When the static $ipChange
 * is set, both methods pass the call to its ipc$dispatch, with a signature string and their
 * arguments, and return its result without running their own body.
 */
package com.ali.adapt.api.qrcode;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 扫码、条码请求
 */
public class AliScanCodeRequest {

    /**
     * Null unless assigned elsewhere; while null, the methods run their own body. Being static, it
     * is shared by all requests.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 扫码类型
     */
    public enum ScanType {

        BARCODE("bar"),    // 条码
        QRCODE("qr");  // 二维码


        public static transient volatile IpChange $ipChange;

        /**
         * The string getScanType returns; for example, QRCODE gives "qr".
         */
        public String typeStr;
        private ScanType(String typeStr) {
            this.typeStr = typeStr;
        }

        public static Object ipc$super(ScanType type, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/ali/adapt/api/qrcode/AliScanCodeRequest$ScanType"));
        }
    }

    // 默认是条码类型
    private ScanType scanType = ScanType.BARCODE;


    /**
     * 设置扫码类型，默认是 barCode
     */
    public AliScanCodeRequest setScanType(final ScanType scanType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AliScanCodeRequest) ipChange.ipc$dispatch("setScanType.(Lcom/ali/adapt/api/qrcode/AliScanCodeRequest$ScanType;)Lcom/ali/adapt/api/qrcode/AliScanCodeRequest;", new Object[]{this, scanType});
        }
        // Not checked for null; a null mode makes a later getScanType throw NullPointerException.
        this.scanType = scanType;
        return  this;
    }

    /**
     * 获取扫码类型，字符串格式
     * 条码：bar
     * 二维码：qr
     */
    public String getScanType(){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getScanType.()Ljava/lang/String;", new Object[]{this});
        }
        return scanType.typeStr;
    }
}
