/*
 * Holds one process-wide static flag, which both the public field and the static setter write,
 * without synchronization.
 */
package com.taobao.message.uibiz.service;

public class DisableEditImage {

    public static boolean hackDisableEditImage = false;

    public static void setHackDisableEditImage(boolean hackDisableEditImage) {
        DisableEditImage.hackDisableEditImage = hackDisableEditImage;
    }
}
