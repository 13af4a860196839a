// Stand-in for the scan SDK's QR code result parser (com.taobao.ma.qr.parser.MaQrParSer), handed to MaAnalyzeAPI.registerResultParser.
package com.taobao.ma.qr.parser;

public class MaQrParSer {
}
