package com.taobao.homeai;

/**
 * Handed to the sign-in SDK's init; the SDK keeps it and calls back when it is ready.
 */
public class LoginInitCallback {
}
