package com.taobao.taopai2.material.request;

/**
 * A material-center request that failed; MaterialRequestManager hands its code and text to the
 * caller's failure callback.
 */
public class MaterialException extends Exception {
    public MaterialException(String message) {
        super(message);
    }
}
