// Stand-in for the scan SDK's code request (com.alipay.ma.encode.InputParameters.MaEncodeInputParameters), written from MaEncodeAPI: the text to encode and the picture's size in pixels.
package com.alipay.ma.encode.InputParameters;

public class MaEncodeInputParameters {
    public String contents;
    public int width;
    public int height;
}
