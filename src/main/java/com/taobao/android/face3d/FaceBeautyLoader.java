/*
 * Single gate through which the facebeauty library is added to the shared name list and loaded.
 * FaceAlgorithm, FacePoseEsmiton and PortraitBeauty call it before any native use.
 */
package com.taobao.android.face3d;

import java.util.ArrayList;
import java.util.List;

public class FaceBeautyLoader {
    private FaceBeautyLoader() {
    }

    private static FaceBeautyLoader instance;

    public synchronized static void initFaceBeauty() {
        if (instance == null) {
            try {
                // instance is set before loading, so the load runs at most once, and a failed load
                // is printed and never retried.
                instance = new FaceBeautyLoader();
                registerBlackSo();
                System.loadLibrary("facebeauty");
            } catch (UnsatisfiedLinkError ule) {
                ule.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * 使用mobisec混淆时锁定so要加入混淆黑名单
     */
    private static void registerBlackSo() {
        List<String> blacklist = new ArrayList<>();
        blacklist.add("libfacebeauty.so");
        Face3d.updateblackSoMap(blacklist);
    }
}
