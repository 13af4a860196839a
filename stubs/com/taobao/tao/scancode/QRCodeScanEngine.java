// Stand-in for the share SDK's QR code scan engine (com.taobao.tao.scancode.QRCodeScanEngine): no camera scanning here.
package com.taobao.tao.scancode;

import app.media.IQRCodeScanEngine;

public class QRCodeScanEngine implements IQRCodeScanEngine {
}
