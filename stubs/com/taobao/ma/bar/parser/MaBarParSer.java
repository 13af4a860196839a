// Stand-in for the scan SDK's barcode result parser (com.taobao.ma.bar.parser.MaBarParSer), handed to MaAnalyzeAPI.registerResultParser.
package com.taobao.ma.bar.parser;

public class MaBarParSer {
}
