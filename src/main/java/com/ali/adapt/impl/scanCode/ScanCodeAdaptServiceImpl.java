/*
 * Starts a code scan through Scancode, using the application context from Globals and passing it
 * an anonymous callback object.
 */
package com.ali.adapt.impl.scanCode;

import com.ali.adapt.api.qrcode.AliScanCodeAdaptService;
import com.ali.adapt.api.qrcode.AliScanCodeRequest;
import com.ali.adapt.api.qrcode.AliScanCodeResultListener;
import com.taobao.android.scancode.common.util.Scancode;
import com.taobao.tao.Globals;

public class ScanCodeAdaptServiceImpl implements AliScanCodeAdaptService {


    @Override
    public void scan(AliScanCodeRequest input, final AliScanCodeResultListener listener) {

        Scancode.scan(Globals.getApplication(),new Scancode.ScanCallback(){

        });
    }
}
