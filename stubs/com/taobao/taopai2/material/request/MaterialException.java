// Stand-in for com.taobao.taopai2.material.request.MaterialException, a class that the first commit uses and holds in no file of its package, written from its callers: A material-center request that failed; MaterialRequestManager hands its code and text to the caller's failure callback.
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
