package com.taobao.taobao.scancode.gateway.util;

import com.taobao.orange.OrangeConfig;

/**
 * The scan page's switches in the scan client's configuration: the kinds of code that are not
 * read, the decoders and views that are off, and whether an album picture goes to the image
 * search instead of the code decoder. Each is off unless configured "true".
 */
public class ScanFeatureSwitch {
    private static final String GROUP = "android_scancode_client";

    private static boolean isOn(String key) {
        return "true".equals(OrangeConfig.getInstance().getConfig(GROUP, key, "false"));
    }

    public static boolean isProductDisabled() {
        return isOn("disable_product");
    }

    public static boolean isDmDisabled() {
        return isOn("disable_dm");
    }

    public static boolean is4gDisabled() {
        return isOn("disable_4g");
    }

    public static boolean isAntiFakeDisabled() {
        return isOn("disable_antifake");
    }

    public static boolean isQrDisabled() {
        return isOn("disable_qr");
    }

    public static boolean isGen3Disabled() {
        return isOn("disable_gen3");
    }

    public static boolean isExpressDisabled() {
        return isOn("disable_express");
    }

    public static boolean isMedicineDisabled() {
        return isOn("disable_medicine");
    }

    public static boolean isLotteryDisabled() {
        return isOn("disable_lottery");
    }

    public static boolean isDetectDisabled() {
        return isOn("disable_detect");
    }

    public static boolean isDetectViewDisabled() {
        return isOn("disable_detect_view");
    }

    public static boolean useImageSearchForAlbum() {
        return isOn("album_image_search");
    }

    public static boolean isAlbumImageSearchDisabled() {
        return isOn("disable_album_image_search");
    }
}
