/*
 * Linux errno values: ENOENT for no such file and ENOSPC for no space left on device.
 */
package com.taobao.tixel.api.exception;

public @interface LinuxErrno {
    int ENOENT = 2;
    int ENOSPC = 28;
}
