// Stand-in for the real-person verification SDK's settings (com.alibaba.security.rp.scanface.ScanFaceConfig): the folder of the face models shipped with the app, used when none was downloaded.
package com.alibaba.security.rp.scanface;

public class ScanFaceConfig {
    public static final String DEFAULT_LOCAL_MODEL_PATH = "tbrpsdk/";
}
